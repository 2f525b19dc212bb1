/*
 * Callback that delivers a HeadAdData object through onBTypeAlreadyListener.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HeadAdData;

public interface OnBTypeAlreadyBuildListener {
    public void onBTypeAlreadyListener(HeadAdData headAdData);
}
