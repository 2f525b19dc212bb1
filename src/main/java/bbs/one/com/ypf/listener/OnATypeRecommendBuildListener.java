/*
 * Callback that hands a HeadAdData object to onATypeRecommendListener.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HeadAdData;

public interface OnATypeRecommendBuildListener {
    public void onATypeRecommendListener(HeadAdData headAdData);
}
