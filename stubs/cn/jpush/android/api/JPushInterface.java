// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface): push service start and
// alias. Not the real library; written for this project. No push service is contacted; the calls are
// kept so a test can read them.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;
	private static boolean initialized;
	private static String alias;
	private static int aliasSequence;

	public static synchronized void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static synchronized void init(Context context) {
		initialized = true;
	}

	/** Keeps the alias; the sequence number identifies the request. */
	public static synchronized void setAlias(Context context, int sequence, String newAlias) {
		aliasSequence = sequence;
		alias = newAlias;
	}

	/** Test hook: the last alias set, or null. */
	public static synchronized String getAlias() {
		return alias;
	}

	/** Test hook. */
	public static synchronized int getAliasSequence() {
		return aliasSequence;
	}

	/** Test hook. */
	public static synchronized boolean isInitialized() {
		return initialized;
	}

	/** Test hook. */
	public static synchronized boolean isDebugMode() {
		return debugMode;
	}
}
