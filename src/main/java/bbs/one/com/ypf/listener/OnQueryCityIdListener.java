/*
 * Callback that receives ProvinceData through onQueryCityIdLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.ProvinceData;

public interface OnQueryCityIdListener {

	public void onQueryCityIdLoaded(ProvinceData provinceData);
}
