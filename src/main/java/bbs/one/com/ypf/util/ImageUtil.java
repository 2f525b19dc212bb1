package bbs.one.com.ypf.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import bbs.one.com.ypf.R;

/**
 * Glide loads with a request priority, so rows on screen can load before those further down.
 */
public class ImageUtil {

	private ImageUtil() {
	}

	/**
	 * Loads an avatar at size x size pixels (size 0 or less: the view's size), showing the
	 * default head picture while loading and on failure. No cross-fade, so round image views draw
	 * correctly.
	 */
	public static void loadHeadImage(Context context, String url, ImageView imageView, int size,
			Priority priority) {
		if (!canLoad(context, imageView)) {
			return;
		}
		DrawableRequestBuilder<String> request = Glide.with(context).load(url)
				.priority(priority)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.icon_head_portrait_small)
				.error(R.drawable.icon_head_portrait_small)
				.dontAnimate();
		if (size > 0) {
			request = request.override(size, size);
		}
		request.into(imageView);
	}

	/**
	 * Loads a picture into a square cell of width x width pixels, cropped to fill it (width 0 or
	 * less: the view's size).
	 */
	public static void loadImage(Context context, String url, ImageView imageView, int width,
			Priority priority) {
		if (!canLoad(context, imageView)) {
			return;
		}
		DrawableRequestBuilder<String> request = Glide.with(context).load(url)
				.priority(priority)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.centerCrop();
		if (width > 0) {
			request = request.override(width, width);
		}
		request.into(imageView);
	}

	/**
	 * Loads a whole picture, fitted into the view (used by the zoomable image browser).
	 */
	public static void loadImage(Context context, String url, ImageView imageView, Priority priority) {
		if (!canLoad(context, imageView)) {
			return;
		}
		Glide.with(context).load(url)
				.priority(priority)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.fitCenter()
				.dontAnimate()
				.into(imageView);
	}

	/**
	 * Glide refuses loads for a destroyed activity, which can happen when a reply arrives late.
	 */
	private static boolean canLoad(Context context, ImageView imageView) {
		if (context == null || imageView == null) {
			return false;
		}
		if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& ((Activity) context).isDestroyed()) {
			return false;
		}
		return true;
	}
}
