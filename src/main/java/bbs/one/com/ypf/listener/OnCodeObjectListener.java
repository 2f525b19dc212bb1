/*
 * Callback that receives a loaded CodeObj through a method named onCodeLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.CodeObj;

public interface OnCodeObjectListener {

	public void onCodeLoaded(CodeObj codeObj);
}
