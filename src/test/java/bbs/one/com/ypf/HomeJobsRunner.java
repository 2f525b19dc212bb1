package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.WebUtil;

/** Shared steps of the start, Home, Discover and Finance job tests. */
abstract class HomeJobsRunner extends AppRunner {

	/** The tab's view that view(id) and its kin look in (tabs of MainActivity share ids). */
	View screen;

	/** TempData is process-wide: every test starts from the app's own defaults (Chongqing). */
	@Before
	@After
	public void resetPlace() {
		TempData.city = "重庆市";
		TempData.cityId = "4";
		TempData.provinceId = "113";
		TempData.lat = "37.4506276114";
		TempData.lng = "121.68025767";
		TempData.address = "重庆江北";
	}

	/** From the launcher through the guide's "home" button to the main screen, logged out. */
	MainActivity mainScreen() {
		Activity guide = launch();
		click(guide, R.id.btn_index);
		return next(guide);
	}

	/** Logs in through the login screen and returns the main screen it opens. */
	MainActivity mainScreenAs(String phone) {
		return next(login(phone, "secret1"));
	}

	/** Another user, registered through the server, posts a theme in a topic ("2") or building ("1"). */
	void postTheme(String phone, String sourceId, String sourceType, String content) {
		Map<String, String> form = new HashMap<>();
		form.put("phone", phone);
		form.put("password", "secret1");
		form.put("loginPwd", "secret1");
		String answer = WebUtil.postString(Urls.LOGIN_URL, null, form);
		JsonObject session = JsonParser.parseString(answer).getAsJsonObject();
		if (session.get("code").getAsInt() != 0) {
			session = JsonParser.parseString(WebUtil.postString(Urls.REGIST_URL, null, form)).getAsJsonObject();
		}
		String token = session.getAsJsonObject("object").getAsJsonObject("userInfo").get("token").getAsString();
		as(token, "theme_publish", "sourceId", sourceId, "sourceType", sourceType, "content", content);
	}

	/** Lays the list out large enough to bind every row and returns the row views in order. */
	List<View> rows(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 20000, 20000);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
			assertNotNull("row " + i, holder);
			rows.add(holder.itemView);
		}
		return rows;
	}

	/** The text of the view with this id in each row of the list. */
	List<String> texts(RecyclerView list, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(list)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Taps the view with this id in the row at this position. */
	void tapRow(RecyclerView list, int position, int id) {
		View row = rows(list).get(position);
		View target = row.getId() == id ? row : row.findViewById(id);
		assertNotNull("no view " + id + " in row " + position, target);
		target.performClick();
		idle(0);
	}

	/** Lays the whole screen out as a phone of 720 x 1280 would. */
	void layOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
	}

	/** Forgets what the screen started before now (Android's permission dialogs, ...). */
	void forgetStarted(Activity activity) {
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// drained
		}
	}

	/** A finger drag on the refresh layout: down pulls to refresh, up loads more. */
	void drag(ViewGroup refreshLayout, boolean down) {
		float x = refreshLayout.getWidth() / 2f;
		float from = down ? refreshLayout.getHeight() / 4f : refreshLayout.getHeight() * 3 / 4f;
		float step = (down ? 1 : -1) * refreshLayout.getResources().getDisplayMetrics().density * 20;
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		float[] offsets = {0, step, 3 * step, 5 * step, 5 * step};
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + 10 * i, actions[i], x, from + offsets[i], 0);
			refreshLayout.dispatchTouchEvent(event);
			event.recycle();
		}
		idle(0);
	}

	/**
	 * The screen of the app the given one started last (draining the queue); Android's own
	 * permission dialogs, which MainActivity asks for on every start, are not the app's screens.
	 */
	Intent lastStarted(Activity from) {
		Intent last = null;
		for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
			if (i.getComponent() != null) {
				last = i;
			}
		}
		assertNotNull("no activity started", last);
		return last;
	}

	/** The JSON a web page's link hands to objJS.gotoJump, as its script would (read from data-json). */
	String jumpJson(String pageUrl, String label) {
		String html;
		try (InputStream in = new URL(pageUrl).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			html = s.useDelimiter("\\A").next();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Matcher m = Pattern.compile("data-json=\"([^\"]*)\"[^>]*>" + Pattern.quote(label) + "</a>").matcher(html);
		if (!m.find()) {
			throw new AssertionError("no link " + label + " in " + pageUrl);
		}
		return m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&amp;", "&");
	}

	/** Opens the screen the given one started last. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T nextScreen(Activity from) {
		return (T) open(lastStarted(from));
	}

	static String extra(Intent intent, String key) {
		return intent.getExtras() == null ? null : intent.getExtras().getString(key);
	}

	static String cls(Intent intent) {
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	View view(int id) {
		View v = screen.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id);
		}
		return v;
	}

	RecyclerView list(int id) {
		return (RecyclerView) view(id);
	}

	int count(int id) {
		RecyclerView.Adapter<?> adapter = list(id).getAdapter();
		return adapter == null ? 0 : adapter.getItemCount();
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	ViewPager pager(int flashView) {
		return (ViewPager) ((ViewGroup) view(flashView)).getChildAt(0);
	}

	/** Swipes the carousel to the page and taps it. */
	void tapPage(ViewPager pager, int position) {
		pager.setCurrentItem(position, false);
		idle(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			try {
				java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
				field.setAccessible(true);
				if (field.getInt(page.getLayoutParams()) == position) {
					page.performClick();
					idle(0);
					return;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("no carousel page " + position);
	}

	void assertOpens(Activity from, String screen, String id) {
		Intent intent = lastStarted(from);
		assertEquals(screen, cls(intent));
		assertEquals(id, extra(intent, "id"));
		open(intent);
	}

}
