package bbs.one.com.ypf.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers: web-page sharing, phone-number check, MD5, folder cleanup and QR codes.
 */
public class ToolUtils {

	private static final String TAG = "ToolUtils";

	/** Mainland mobile numbers: 11 digits, "1" then 3-9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** Side of the QR code bitmap in pixels. */
	private static final int QR_SIZE = 400;

	private ToolUtils() {
	}

	/**
	 * Shares a web page (url, title, description) to the given platform through the share SDK.
	 */
	public static void ShareWeb(Activity activity, String url, String title, String description,
			SHARE_MEDIA platform) {
		if (activity == null || TextUtils.isEmpty(url)) {
			return;
		}
		UMWeb web = new UMWeb(url);
		web.setTitle(title == null ? "" : title);
		web.setDescription(description == null ? "" : description);
		new ShareAction(activity).setPlatform(platform).withMedia(web).share();
	}

	/**
	 * True for a mainland mobile number such as 13812345678.
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes; null counts as "".
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				hex.append(Character.forDigit((b >> 4) & 0xF, 16));
				hex.append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Deletes everything inside the folder (files and sub-folders), keeping the folder itself.
	 */
	public static void delAllFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File dir = new File(path);
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				delAllFile(child.getAbsolutePath());
			}
			if (!child.delete()) {
				Log.e(TAG, "could not delete " + child);
			}
		}
	}

	/**
	 * Draws the text as a black-on-white QR code bitmap; null for empty text or when it cannot be
	 * encoded.
	 */
	public static Bitmap Create2DCode(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		} catch (WriterException e) {
			Log.e(TAG, "QR encode failed", e);
			return null;
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "QR encode failed", e);
			return null;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
