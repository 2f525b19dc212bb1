package bbs.one.com.ypf.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings in the default time zone. SimpleDateFormat is not thread-safe, so each call
 * builds its own.
 */
public class DateUtil {

	/** Deadline formats accepted by calLastedTime besides epoch digits. */
	private static final String[] DEADLINE_PATTERNS = {
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm"
	};

	private static long lastNameMillis = 0;

	private DateUtil() {
	}

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * The current time as "yyyyMMddHHmmssSSS", used to name uploaded pictures. Successive calls
	 * always differ: a call within the same millisecond as the previous one gets the next
	 * millisecond, so pictures named in one loop never share a name.
	 */
	public static synchronized String getCurrentDate() {
		long now = System.currentTimeMillis();
		if (now <= lastNameMillis) {
			now = lastNameMillis + 1;
		}
		lastNameMillis = now;
		return format("yyyyMMddHHmmssSSS", now);
	}

	/**
	 * Today as "yyyyMMdd", the folder part of picture names.
	 */
	public static String getCurrentDateYMD() {
		return format("yyyyMMdd", System.currentTimeMillis());
	}

	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss", shown with saved feedback messages.
	 */
	public static String getCurrentDateStr() {
		return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}

	/**
	 * An epoch time in milliseconds as "yyyy-MM-dd HH:mm".
	 */
	public static String stampToDate(Long millis) {
		if (millis == null) {
			return "";
		}
		return format("yyyy-MM-dd HH:mm", millis);
	}

	/**
	 * Whole seconds left until the deadline, negative once it has passed. The deadline is epoch
	 * milliseconds (13 digits) or seconds (10 digits or fewer) as text, or a date such as
	 * "2018-05-01 12:30:00". An empty or unreadable deadline gives -1, i.e. passed.
	 */
	public static int calLastedTime(String deadline) {
		long deadlineMillis = parseDeadline(deadline);
		if (deadlineMillis < 0) {
			return -1;
		}
		long seconds = (deadlineMillis - System.currentTimeMillis()) / 1000;
		if (seconds > Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		if (seconds < Integer.MIN_VALUE) {
			return Integer.MIN_VALUE;
		}
		return (int) seconds;
	}

	private static long parseDeadline(String deadline) {
		if (TextUtils.isEmpty(deadline)) {
			return -1;
		}
		String text = deadline.trim();
		if (text.matches("\\d{1,15}")) {
			long value = Long.parseLong(text);
			return text.length() <= 10 ? value * 1000 : value;
		}
		for (String pattern : DEADLINE_PATTERNS) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				format.setLenient(false);
				return format.parse(text).getTime();
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return -1;
	}
}
