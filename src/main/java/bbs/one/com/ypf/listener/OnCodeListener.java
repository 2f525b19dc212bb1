/*
 * Callback that receives a loaded Code object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.Code;

public interface OnCodeListener {

	public void onCodeLoaded(Code code);
}
