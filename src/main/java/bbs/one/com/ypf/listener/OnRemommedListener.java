/*
 * Callback that receives a loaded RemommedData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.RemommedData;

public interface OnRemommedListener {

	public void onRemommedLoaded(RemommedData remmData);
}
