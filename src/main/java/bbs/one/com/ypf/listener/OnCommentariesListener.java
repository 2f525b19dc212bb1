/*
 * Callback that receives a loaded CommentariesData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.CommentariesData;

public interface OnCommentariesListener {

	public void onCommentariesLoaded(CommentariesData commentariesData);
}
