// Stand-in for the Umeng social share SDK (com.umeng.socialize.Config): the debug switch the app sets.
// Not the real library; written for this project from the app's own calls.
package com.umeng.socialize;

public class Config {
	/** Set by the application at start; only kept. */
	public static boolean DEBUG = false;
}
