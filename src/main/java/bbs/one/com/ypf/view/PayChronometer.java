package bbs.one.com.ypf.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Payment countdown: shows the time left as mm:ss (H:mm:ss from an hour up) and counts down once
 * a second. {@link #initTime} sets the time in seconds (the unit DateUtil.calLastedTime returns)
 * and a position that the listener gets back; {@link #reStart} starts the count from that time.
 * At zero it stops, shows 00:00 and calls {@link OnTimeCompleteListener#onTimeComplete} once, on
 * the main thread and never from inside reStart itself; a time of 0 or less completes at once.
 * The count is kept against the clock, so it stays right while the view is off the window; it
 * only ticks, and completes, while the view is attached.
 */
public class PayChronometer extends TextView {

	public interface OnTimeCompleteListener {
		/** position: the value passed to initTime. */
		void onTimeComplete(int position);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnTimeCompleteListener onTimeCompleteListener;
	/** Seconds set by initTime. */
	private long totalSeconds;
	private int position;
	/** SystemClock.elapsedRealtime() at which the count reaches zero. */
	private long endTime;
	private boolean running;
	private boolean attached;

	private final Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public PayChronometer(Context context) {
		super(context);
	}

	public PayChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
		onTimeCompleteListener = listener;
	}

	/** Stops any count in progress and shows seconds as the time left. */
	public void initTime(long seconds, int position) {
		stop();
		totalSeconds = Math.max(0, seconds);
		this.position = position;
		showSeconds(totalSeconds);
	}

	/** Counts down again from the time given to initTime. */
	public void reStart() {
		stop();
		endTime = SystemClock.elapsedRealtime() + totalSeconds * 1000;
		running = true;
		showSeconds(totalSeconds);
		if (attached) {
			handler.postDelayed(tickRunnable, totalSeconds > 0 ? 1000 : 0);
		}
	}

	private void stop() {
		running = false;
		handler.removeCallbacks(tickRunnable);
	}

	private void tick() {
		if (!running) {
			return;
		}
		long leftMs = endTime - SystemClock.elapsedRealtime();
		if (leftMs <= 0) {
			running = false;
			showSeconds(0);
			if (onTimeCompleteListener != null) {
				onTimeCompleteListener.onTimeComplete(position);
			}
			return;
		}
		// Rounded up, so the display reaches 00:00 exactly at the end.
		showSeconds((leftMs + 999) / 1000);
		long untilNext = leftMs % 1000;
		handler.postDelayed(tickRunnable, untilNext == 0 ? 1000 : untilNext);
	}

	private void showSeconds(long seconds) {
		long hours = seconds / 3600;
		long minutes = seconds / 60 % 60;
		long secs = seconds % 60;
		if (hours > 0) {
			setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs));
		} else {
			setText(String.format(Locale.US, "%02d:%02d", minutes, secs));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (running) {
			handler.removeCallbacks(tickRunnable);
			handler.post(tickRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		handler.removeCallbacks(tickRunnable);
		super.onDetachedFromWindow();
	}
}
