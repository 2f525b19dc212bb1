package bbs.one.com.ypf.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import bbs.one.com.ypf.R;

/**
 * Shared Universal Image Loader display options. Every set caches in memory and on disk; each
 * getter builds its options once.
 */
public class ImageLoaderHelper {

	/** Light grey shown while an image loads, when the URL is empty and when loading fails. */
	private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

	private static DisplayImageOptions defaultOptions;
	private static DisplayImageOptions circleOptions;
	private static DisplayImageOptions headerOptions;
	private static DisplayImageOptions bigImageOptions;

	private ImageLoaderHelper() {
	}

	private static DisplayImageOptions.Builder cached() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true);
	}

	private static DisplayImageOptions.Builder withPlaceholder(DisplayImageOptions.Builder builder) {
		return builder.showImageOnLoading(new ColorDrawable(PLACEHOLDER_COLOR))
				.showImageForEmptyUri(new ColorDrawable(PLACEHOLDER_COLOR))
				.showImageOnFail(new ColorDrawable(PLACEHOLDER_COLOR));
	}

	/**
	 * Pictures in lists and pages: RGB_565, scaled down to the view, grey placeholder.
	 */
	public static synchronized DisplayImageOptions getDefaultImageOptions() {
		if (defaultOptions == null) {
			defaultOptions = withPlaceholder(cached())
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return defaultOptions;
	}

	/**
	 * Like the default options, but drawn cropped to a circle.
	 */
	public static synchronized DisplayImageOptions getDefaultImageCircleOptions() {
		if (circleOptions == null) {
			circleOptions = withPlaceholder(cached())
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.displayer(new CircleBitmapDisplayer())
					.build();
		}
		return circleOptions;
	}

	/**
	 * Avatars: the default head picture while loading, for an empty URL and on failure.
	 */
	public static synchronized DisplayImageOptions getHeaderImageOptions() {
		if (headerOptions == null) {
			headerOptions = cached()
					.showImageOnLoading(R.drawable.icon_head_portrait_small)
					.showImageForEmptyUri(R.drawable.icon_head_portrait_small)
					.showImageOnFail(R.drawable.icon_head_portrait_small)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return headerOptions;
	}

	/**
	 * Large background pictures: decoded to the exact view size in RGB_565 to save memory.
	 */
	public static synchronized DisplayImageOptions getBigImageBgOptions() {
		if (bigImageOptions == null) {
			bigImageOptions = withPlaceholder(cached())
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.build();
		}
		return bigImageOptions;
	}
}
