/*
 * Callback that receives a Code object through onSendCodeLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.Code;

public interface OnSendCodeListener {

	public void onSendCodeLoaded(Code code);

}
