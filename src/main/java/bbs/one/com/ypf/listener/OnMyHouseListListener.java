/*
 * Callback that receives a loaded MyHouseListData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.MyHouseListData;

public interface OnMyHouseListListener {

    public void onMyHouseListLoaded(MyHouseListData myHouseData);
}
