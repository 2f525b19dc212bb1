/*
 * Callback that receives a loaded IntrestData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.IntrestData;

public interface OnBuildIntrestTagListener {

	public void onBuildIntrestLoaded(IntrestData intrestData);
}
