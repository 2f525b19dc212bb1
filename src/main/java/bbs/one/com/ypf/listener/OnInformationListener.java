/*
 * Callback that receives a loaded InformationData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.InformationData;

public interface OnInformationListener {

	public void onInfomationLoaded(InformationData infoData);
}
