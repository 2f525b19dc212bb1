package bbs.one.com.ypf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bbs.one.com.ypf.app.AppContext;

/**
 * Network state of the device.
 */
public class NetStateUtil {

	private NetStateUtil() {
	}

	/**
	 * True when an active network is connected. Without the application context (not yet set)
	 * it reports connected, so callers still try the network.
	 */
	public static boolean isNetConnetced() {
		Context context = AppContext.getAppContext();
		if (context == null) {
			return true;
		}
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
