/*
 * Callback that receives IndexThemeData through a method separate from OnIndexThemeListener's.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.IndexThemeData;

public interface OnIndexTuiJianThemeListener {

    public void onIndexTuiJianThemeLoaded(IndexThemeData themeData);
}
