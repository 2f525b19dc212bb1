/*
 * Callback that receives a loaded CommentData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.CommentData;

public interface OnCommentListListener {

	public void onCommentListlLoaded(CommentData commentData);
}
