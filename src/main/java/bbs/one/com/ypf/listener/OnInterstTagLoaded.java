/*
 * Callback that receives a loaded InterstTagData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.InterstTagData;

public interface OnInterstTagLoaded {

    public abstract void onInterstTagLoaded(InterstTagData postRecord);
}
