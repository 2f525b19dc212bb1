/*
 * Callback that receives a loaded DesipotData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.DesipotData;

public interface OnDepositListListener {

    public void onDepositListLoaded(DesipotData desipotData);
}
