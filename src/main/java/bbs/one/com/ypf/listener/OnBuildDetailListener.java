/*
 * Callback that receives a loaded BuildDetailData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.BuildDetailData;

public interface OnBuildDetailListener {

	public void onBuildDetailLoaded(BuildDetailData detailData);
}
