/*
 * Callback that receives a loaded ThemeData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.ThemeData;

public interface OnThemeDetailListener {

	public void onThemeDetailLoaded(ThemeData themeData);
}
