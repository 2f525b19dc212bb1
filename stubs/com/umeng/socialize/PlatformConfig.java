// Stand-in for the Umeng social share SDK (com.umeng.socialize.PlatformConfig): keeps the platform
// keys the app registers. Not the real library; written for this project from the app's own calls.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app keys handed over at start. No platform is contacted with them.
 */
public class PlatformConfig {
	private static final Map<String, String[]> keys = new HashMap<String, String[]>();

	public static void setWeixin(String appId, String appSecret) {
		keys.put("weixin", new String[]{appId, appSecret});
	}

	public static void setQQZone(String appId, String appKey) {
		keys.put("qzone", new String[]{appId, appKey});
	}

	public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
		keys.put("sina", new String[]{appKey, appSecret, redirectUrl});
	}

	/** Test hook: the keys last set for "weixin", "qzone" or "sina", or null. */
	public static String[] getKeys(String platform) {
		return keys.get(platform);
	}
}
