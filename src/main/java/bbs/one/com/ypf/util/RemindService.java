package bbs.one.com.ypf.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

/**
 * Repayment reminders. Started with the extras "hour" and "minute" (int) and "content"
 * (String), it sets an alarm for that time today and stops; when the alarm fires, AlarmReceiver
 * shows the content as a notification (channel "loan_remind"). A time already past today shows
 * the notification at once. One alarm is kept per time of day: a new reminder at the same hour
 * and minute replaces the old one. AlarmReceiver must be declared in the manifest
 * (".util.RemindService$AlarmReceiver"); a broadcast is used because Android 8+ does not let an
 * alarm start a background service.
 */
public class RemindService extends Service {

	private static final String TAG = "RemindService";

	public static final String ACTION_NOTIFY = "bbs.one.com.ypf.action.LOAN_REMIND";
	public static final String EXTRA_HOUR = "hour";
	public static final String EXTRA_MINUTE = "minute";
	public static final String EXTRA_CONTENT = "content";

	private static final String CHANNEL_ID = "loan_remind";
	private static final String CHANNEL_NAME = "还款提醒";
	private static final String TITLE = "还款提醒";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int hour = intent.getIntExtra(EXTRA_HOUR, -1);
			int minute = intent.getIntExtra(EXTRA_MINUTE, -1);
			String content = intent.getStringExtra(EXTRA_CONTENT);
			if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
				schedule(hour, minute, content);
			} else {
				Log.e(TAG, "reminder without a valid time: " + hour + ":" + minute);
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void schedule(int hour, int minute, String content) {
		Calendar when = Calendar.getInstance();
		when.set(Calendar.HOUR_OF_DAY, hour);
		when.set(Calendar.MINUTE, minute);
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		if (when.getTimeInMillis() <= System.currentTimeMillis()) {
			showNotification(this, hour, minute, content);
			return;
		}
		Intent notify = new Intent(this, AlarmReceiver.class);
		notify.setAction(ACTION_NOTIFY);
		notify.putExtra(EXTRA_HOUR, hour);
		notify.putExtra(EXTRA_MINUTE, minute);
		notify.putExtra(EXTRA_CONTENT, content);
		int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent operation = PendingIntent.getBroadcast(this, requestCode(hour, minute), notify, pendingFlags);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), operation);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), operation);
		}
		Log.d(TAG, "reminder set for " + hour + ":" + minute);
	}

	/**
	 * Shows the alarm's reminder.
	 */
	public static class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && ACTION_NOTIFY.equals(intent.getAction())) {
				showNotification(context, intent.getIntExtra(EXTRA_HOUR, -1),
						intent.getIntExtra(EXTRA_MINUTE, -1), intent.getStringExtra(EXTRA_CONTENT));
			}
		}
	}

	static void showNotification(Context context, int hour, int minute, String content) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
					NotificationManager.IMPORTANCE_DEFAULT);
			manager.createNotificationChannel(channel);
		}
		int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
				: android.R.drawable.ic_popup_reminder;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(TITLE)
				.setContentText(TextUtils.isEmpty(content) ? TITLE : content)
				.setWhen(System.currentTimeMillis())
				.setShowWhen(true)
				.setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
			}
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, pendingFlags));
		}
		manager.notify(requestCode(hour, minute), builder.build());
	}

	/**
	 * One id per time of day, so alarms and notifications at different times stay apart.
	 */
	private static int requestCode(int hour, int minute) {
		return hour >= 0 && minute >= 0 ? hour * 60 + minute : 0;
	}
}
