package bbs.one.com.ypf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bbs.one.com.ypf.app.AppContext;

/**
 * Reads the login state that the screens store in private SharedPreferences:
 * "user" (token, loginType, id, idCardNo, phone, headPhoto as strings, isShowCircle as boolean),
 * "userNum" (messageNum as string) and "appUsed" (isUsed as boolean).
 * String getters return "" when nothing is stored, boolean getters return false.
 */
public class LoginManager {

	private static final String USER_FILE = "user";
	private static final String USER_NUM_FILE = "userNum";
	private static final String APP_USED_FILE = "appUsed";

	private LoginManager() {
	}

	private static SharedPreferences prefs(String name) {
		Context context = AppContext.getAppContext();
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String getString(String file, String key) {
		SharedPreferences sp = prefs(file);
		if (sp == null) {
			return "";
		}
		String value = sp.getString(key, "");
		return value == null ? "" : value;
	}

	private static boolean getBoolean(String file, String key) {
		SharedPreferences sp = prefs(file);
		return sp != null && sp.getBoolean(key, false);
	}

	/**
	 * Logged in means a non-empty token is stored.
	 */
	public static boolean isLogin() {
		return !TextUtils.isEmpty(getToken());
	}

	public static String getToken() {
		return getString(USER_FILE, "token");
	}

	public static String getLoginType() {
		return getString(USER_FILE, "loginType");
	}

	public static String getId() {
		return getString(USER_FILE, "id");
	}

	public static String getIdCardNo() {
		return getString(USER_FILE, "idCardNo");
	}

	public static String getPhone() {
		return getString(USER_FILE, "phone");
	}

	public static String getHeadPhoto() {
		return getString(USER_FILE, "headPhoto");
	}

	/**
	 * True once the message screen has been opened (it stores isShowCircle = true), so the red
	 * dot stays hidden.
	 */
	public static boolean getIsShow() {
		return getBoolean(USER_FILE, "isShowCircle");
	}

	/**
	 * The message count saved at the last profile load.
	 */
	public static String getMessageNum() {
		return getString(USER_NUM_FILE, "messageNum");
	}

	/**
	 * True once the guide has been left through one of its buttons.
	 */
	public static boolean getIsUsed() {
		return getBoolean(APP_USED_FILE, "isUsed");
	}

	/**
	 * Logs out: removes everything stored in "user" (token and profile).
	 */
	public static void clearData() {
		SharedPreferences sp = prefs(USER_FILE);
		if (sp != null) {
			sp.edit().clear().commit();
		}
	}
}
