/*
 * Callback that receives a loaded IndexAdData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.IndexAdData;

public interface OnIndexAdListListener {

	public void onIndexAdListLoaded(IndexAdData adData);
}
