/*
 * Callback that receives ProvinceData through onQueryProIdLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.ProvinceData;

public interface OnQueryPrivinceIdListener {

	public void onQueryProIdLoaded(ProvinceData provinceData);
}
