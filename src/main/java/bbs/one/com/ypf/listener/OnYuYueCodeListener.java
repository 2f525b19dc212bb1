/*
 * Callback that receives a Code object through onYuYueCodeLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.Code;

public interface OnYuYueCodeListener {

	public void onYuYueCodeLoaded(Code code);
}
