// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): page start/stop and
// process-end reports. Not the real library; written for this project. Nothing is sent anywhere;
// the calls are counted so a test can read them.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static int resumeCount;
	private static int pauseCount;
	private static boolean killed;

	public static synchronized void onResume(Context context) {
		resumeCount++;
	}

	public static synchronized void onPause(Context context) {
		pauseCount++;
	}

	/** Called before the app ends its process; only recorded. */
	public static synchronized void onKillProcess(Context context) {
		killed = true;
	}

	/** Test hook. */
	public static synchronized int getResumeCount() {
		return resumeCount;
	}

	/** Test hook. */
	public static synchronized int getPauseCount() {
		return pauseCount;
	}

	/** Test hook. */
	public static synchronized boolean isKillProcessCalled() {
		return killed;
	}
}
