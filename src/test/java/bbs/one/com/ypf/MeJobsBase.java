package bbs.one.com.ypf;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import android.view.MotionEvent;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.fragment.PersonalFragment;

/** Helpers of the Me-tab job tests: the tab itself, another user's actions on the server, lists. */
abstract class MeJobsBase extends AppRunner {

	MainActivity main;
	ActivityController<MainActivity> mainScreen;

	@org.junit.Before
	public void log() {
		if (Boolean.getBoolean("h10.log")) {
			org.robolectric.shadows.ShadowLog.stream = System.out;
		}
	}

	/** Logs in through the login screen, opens the main screen and taps the Me tab; returns its fragment. */
	PersonalFragment meTab(String phone) {
		main = mainAfter(login(phone, "123456"));
		click(main, R.id.ll_personal);
		PersonalFragment me = fragment(main, PersonalFragment.class);
		waitUntil("profile", () -> !text(me, R.id.tv_name).isEmpty() && !"点击登录".equals(text(me, R.id.tv_name)));
		return me;
	}

	static String text(Fragment f, int id) {
		return ((android.widget.TextView) f.getView().findViewById(id)).getText().toString();
	}

	static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Builds the main screen the login screen started, keeping its controller to leave and come back. */
	MainActivity mainAfter(Activity login) {
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertNotNull("no main screen started", intent);
		mainScreen = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return mainScreen.get();
	}

	/** The user leaves the app and comes back to the main screen. */
	void comeBack() {
		mainScreen.pause().stop().restart().start().resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String id(JsonObject reply) {
		return reply.getAsJsonObject("object").get("id").getAsString();
	}

	/** Lays the list out on a phone-sized screen and returns the row's view. */
	static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 4000);
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		assertNotNull("no row " + position, holder);
		return holder.itemView;
	}

	/** Drags the list up past its end (on a screen tall enough to show every row), as a user loads more. */
	static void pullUp(Activity activity, int refreshId) {
		pullUp(activity, activity.findViewById(refreshId));
	}

	static void pullUp(Activity activity, View refresh) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 8000);
		long t = android.os.SystemClock.uptimeMillis();
		float[] ys = {600, 560, 400, 300};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 360, ys[i], 0);
			refresh.dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Ids of the themes a user published, newest first. */
	List<String> themeIds(String token, String userId) {
		List<String> ids = new ArrayList<>();
		for (int page = 1; ; page++) {
			JsonArray rows = as(token, "user_attention_theme", "myId", userId, "otherId", userId, "currentPage", "" + page)
					.getAsJsonArray("object");
			if (rows.size() == 0) {
				return ids;
			}
			for (int i = 0; i < rows.size(); i++) {
				ids.add(rows.get(i).getAsJsonObject().get("id").getAsString());
			}
		}
	}

	/** Publishes themes in topic 201 with the contents given, as that user did earlier. */
	void publish(String token, String... contents) {
		for (String c : contents) {
			as(token, "theme_publish", "sourceType", "2", "sourceId", "201", "content", c);
		}
	}

	/** Spins the latest picker dialog's columns to the given texts, as a user does, and confirms. */
	static void pick(String... texts) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		List<View> views = new ArrayList<>();
		collect(dialog.getWindow().getDecorView(), views);
		int column = 0;
		android.widget.Button submit = null;
		for (View v : views) {
			if (v instanceof NumberPicker && column < texts.length) {
				NumberPicker picker = (NumberPicker) v;
				int index = java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(texts[column]);
				org.junit.Assert.assertTrue(texts[column] + " in " + java.util.Arrays.toString(picker.getDisplayedValues()), index >= 0);
				int old = picker.getValue();
				picker.setValue(index);
				NumberPicker.OnValueChangeListener l = shadowOf(picker).getOnValueChangeListener();
				if (l != null) {
					l.onValueChange(picker, old, index);
				}
				column++;
			} else if (v instanceof android.widget.Button) {
				submit = (android.widget.Button) v;
			}
		}
		assertNotNull(submit);
		submit.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof android.view.ViewGroup && !(v instanceof NumberPicker)) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The id of the user holding the token. */
	String otherId(String token) {
		return as(token, "modify_user_info").getAsJsonObject("object").get("id").getAsString();
	}

	static String rowText(RecyclerView list, int position, int id) {
		return ((android.widget.TextView) row(list, position).findViewById(id)).getText().toString();
	}
}
