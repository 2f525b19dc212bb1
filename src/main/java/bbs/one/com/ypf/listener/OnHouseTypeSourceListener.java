/*
 * Callback that receives a loaded HouseSourceData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HouseSourceData;

public interface OnHouseTypeSourceListener {

	public void onHouseTypeSourceLoaded(HouseSourceData houseSourceData);
}
