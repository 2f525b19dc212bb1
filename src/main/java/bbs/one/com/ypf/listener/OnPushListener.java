/*
 * Callback that takes two strings, tierId and ext, through stopTierExt.
 */
package bbs.one.com.ypf.listener;

public interface OnPushListener {

	public void stopTierExt(String tierId,String ext);
}
