/*
 * Callback that receives a loaded HouseNumData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HouseNumData;

public interface OnGetMyHouseNumberListener {

    public void onGetHouseNumLoaded(HouseNumData houseNumData);
}
