package bbs.one.com.ypf;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.fragment.PersonalFragment;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.WebUtil;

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

	static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
		for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Registers another account on the server, as if done on another phone; returns its token. */
	String otherUser(String phone) {
		Map<String, String> form = new HashMap<>();
		form.put("phone", phone);
		form.put("loginPwd", "123456");
		JsonObject reply = JsonParser.parseString(WebUtil.postString(Urls.REGIST_URL, null, form)).getAsJsonObject();
		return reply.getAsJsonObject("object").getAsJsonObject("userInfo").get("token").getAsString();
	}

	/** What a user does on another phone: calls the API with that user's token; returns the reply. */
	JsonObject as(String token, String api, String... fields) {
		Map<String, String> headers = new HashMap<>();
		headers.put("token", token);
		Map<String, String> form = new HashMap<>();
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		String reply = WebUtil.postString(Urls.BASE_URL + "/api/" + api, headers, form);
		assertNotNull(reply);
		return JsonParser.parseString(reply).getAsJsonObject();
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

	static int count(RecyclerView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	Intent started(Activity from) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent;
	}
}
