/*
 * Callback that delivers a HeadAdData object through onDishYouBuildListener.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HeadAdData;

public interface OnDishYouLoveBuildListener {

    public void onDishYouBuildListener(HeadAdData headAdData);
}
