// Stand-in for the Umeng social share SDK (com.umeng.socialize.ShareAction): builds one share and
// sends it. Not the real library; written for this project from the app's own calls. No share client
// exists here, so share() never succeeds: it keeps what was handed over (readable through the static
// getters, for tests) and reports on the main thread that sharing is not available: to the callback
// (onStart, then onError) when one is set, else with a toast.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
	private static ShareAction lastShare;

	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMWeb web;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	/** Records the share and reports that sharing is not available here. */
	public void share() {
		synchronized (ShareAction.class) {
			lastShare = this;
		}
		final UMShareListener callback = listener;
		final Context context = activity == null ? null : activity.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onStart(platform);
					callback.onError(platform, new UnsupportedOperationException(
							"sharing to " + platform + " is not available here"));
				} else if (context != null) {
					Toast.makeText(context, "分享不可用", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public UMWeb getWeb() {
		return web;
	}

	/** Test hook: the last share handed to share(), or null. */
	public static synchronized ShareAction getLastShare() {
		return lastShare;
	}

	/** Test hook: the URL of the last shared web page, or null. */
	public static synchronized String getLastUrl() {
		return (lastShare == null || lastShare.web == null) ? null : lastShare.web.getUrl();
	}

	/** Test hook: the title of the last shared web page, or null. */
	public static synchronized String getLastTitle() {
		return (lastShare == null || lastShare.web == null) ? null : lastShare.web.getTitle();
	}

	/** Test hook: the platform of the last share, or null. */
	public static synchronized SHARE_MEDIA getLastPlatform() {
		return lastShare == null ? null : lastShare.platform;
	}

	/** Test hook: forgets the last share. */
	public static synchronized void clearLastShare() {
		lastShare = null;
	}
}
