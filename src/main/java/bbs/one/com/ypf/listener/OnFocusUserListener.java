/*
 * Callback that receives a loaded FocusUserData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.FocusUserData;

public interface OnFocusUserListener {

    public void onFocusUserLoaded(FocusUserData focusUserData);
}
