/*
 * Callback that hands a Code object to onReportCodeLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.Code;

public interface OnCommentReportListener {

	public void onReportCodeLoaded(Code code);
}
