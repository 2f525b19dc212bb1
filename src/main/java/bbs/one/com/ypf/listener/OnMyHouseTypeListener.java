/*
 * Callback that receives a loaded MyHouseData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.MyHouseData;

public interface OnMyHouseTypeListener {

	public void onMyHouseTypeLoaded(MyHouseData houseData);
}
