/*
 * Callback that receives a loaded RegistData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.RegistData;

public interface OnRegistListener {

    public abstract void onRegistLoaded(RegistData postRecord);
}
