/*
 * Callback that delivers a HeadAdData object through onCenterAdListener.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HeadAdData;

public interface OnCenterAdListener {
    public void onCenterAdListener(HeadAdData headAdData);
}
