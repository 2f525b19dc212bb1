package bbs.one.com.ypf.app;

import android.content.Context;

/**
 * Holds the application context for classes that have no Context of their own (preferences,
 * network state). MyApplication sets it in onCreate; until then getAppContext() returns null.
 */
public class AppContext {

	private static Context sContext;

	private AppContext() {
	}

	/**
	 * Keeps the application context of the given context, never an Activity, so nothing leaks.
	 */
	public static void initAppContext(Context context) {
		if (context == null) {
			return;
		}
		Context app = context.getApplicationContext();
		sContext = app != null ? app : context;
	}

	public static Context getAppContext() {
		return sContext;
	}
}
