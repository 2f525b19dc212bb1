/*
 * Callback that receives a loaded BuildData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.BuildData;

public interface OnBuildProgressListener {

	public void onBuildProgressLoaded(BuildData buildData);
}
