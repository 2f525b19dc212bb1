package bbs.one.com.ypf.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen density helpers.
 */
public class DesentyUtil {

	private DesentyUtil() {
	}

	/**
	 * The display density rounded to a whole factor, at least 1 (mdpi 1, hdpi 2, xhdpi 2,
	 * xxhdpi 3), so "40 * getDensity(context)" is 40 dp in pixels.
	 */
	public static int getDensity(Context context) {
		if (context == null) {
			return 1;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.max(1, Math.round(metrics.density));
	}

	/**
	 * The screen's dots per inch bucket, e.g. 160, 320 or 480.
	 */
	public static int getDPI(Context context) {
		if (context == null) {
			return DisplayMetrics.DENSITY_DEFAULT;
		}
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
