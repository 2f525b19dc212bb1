/*
 * Callback that receives a loaded IndexThemeData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.IndexThemeData;

public interface OnIndexThemeListener {

	public void onIndexThemeLoaded(IndexThemeData themeData);
}
