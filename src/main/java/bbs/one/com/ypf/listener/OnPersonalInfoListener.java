/*
 * Callback that receives a loaded PersonalData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.PersonalData;

public interface OnPersonalInfoListener {

    public void onPersonalInfoLoaded(PersonalData personData);
}
