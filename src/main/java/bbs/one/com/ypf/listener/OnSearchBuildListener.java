/*
 * Callback that delivers a HeadAdData object through onSearchBuildLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HeadAdData;

public interface OnSearchBuildListener {
    public void onSearchBuildLoaded(HeadAdData headAdData);
}
