/*
 * Robolectric tests of the home tab's tools, each opened by tapping its name in the tool grid and
 * checked by screen class, title and the URL its web view loaded. A page's links are driven
 * without a browser: the page HTML is fetched again from the server, each link's data-json is read
 * out, and that JSON is passed to the page's JavaScript interface the way a link would. Most web
 * tools end with the shared share-then-back check. The loan reminder test goes through the add,
 * duplicate, edit, rename and delete dialogs and checks the reminder service and the alarm. It
 * also reopens the screen to prove the list is kept.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bbs.one.com.ypf.activity.BuildingFindResultActivity;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.activity.DepositActivity;
import bbs.one.com.ypf.activity.HardCoverActivity;
import bbs.one.com.ypf.activity.LoanCalacuteActivity;
import bbs.one.com.ypf.activity.MapHouseActivity;
import bbs.one.com.ypf.activity.SpeedHouseActivity;
import bbs.one.com.ypf.bean.TabData;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.RemindService;
import bbs.one.com.ypf.util.WebUtil;

/** The home tab's tools. */
public class ToolJobsTest extends BuildingJobsBase {

	/** Taps the tool of that name in the home tab's tool grid and returns the screen it opens. */
	protected Activity tool(Activity main, String name) {
		// The pager is laid out first so that its page grids exist as children; only pages it has
		// created are searched.
		ViewPager pages = (ViewPager) fragmentView(main, IndexFragment.class).findViewById(R.id.vp_pager);
		layout(pages);
		for (int p = 0; p < pages.getChildCount(); p++) {
			GridView grid = (GridView) pages.getChildAt(p);
			// Child i is taken as the view of item i, which holds only while the grid shows from
			// its first item.
			for (int i = 0; i < grid.getCount(); i++) {
				if (name.equals(((TabData) grid.getItemAtPosition(i)).name)) {
					grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
					// Lets the tap's activity start run so that next(main) can read it.
					idle(0);
					return next(main);
				}
			}
		}
		// Reached when no page has a tool with that name.
		throw new AssertionError("no tool " + name);
	}

	private WebView web(Activity tool) {
		return (WebView) tool.findViewById(R.id.wv_city);
	}

	/** The JSON of each link of the page the web view loaded, read from the server. */
	private List<String> jumps(WebView web) {
		// The shadow web view neither fetches nor runs pages, so the HTML is read again from the
		// server at the URL it last loaded.
		String html = WebUtil.getString(shadowOf(web).getLastLoadedUrl(), null, null);
		assertNotNull(html);
		List<String> out = new ArrayList<>();
		// The attribute value runs up to the next double quote. Entities are decoded with &amp;
		// last, so "&amp;quot;" becomes the literal "&quot;" and not a quote.
		Matcher m = Pattern.compile("data-json=\"([^\"]*)\"").matcher(html);
		while (m.find()) {
			out.add(m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")
					.replace("&amp;", "&"));
		}
		return out;
	}

	/**
	 * Returns the first link in page order whose JSON contains the fragment.
	 */
	private String jump(WebView web, String part) {
		for (String json : jumps(web)) {
			if (json.contains(part)) {
				return json;
			}
		}
		throw new AssertionError("no link with " + part);
	}

	/** Calls window.objJS.gotoJump(json) as the page's link does: on the web view's JavaScript thread. */
	private void tap(WebView web, final String json) throws Exception {
		// The object registered under "objJS" is called by reflection on its runtime class, so any
		// object with a public gotoJump(String) will do.
		final Object objJS = shadowOf(web).getJavascriptInterface("objJS");
		final AtomicReference<Throwable> failure = new AtomicReference<>();
		// Runs the call off the main thread, as a page's JavaScript call would. A failure thrown
		// there would not fail the test, so it is kept for the test thread to rethrow.
		Thread bridge = new Thread(() -> {
			try {
				objJS.getClass().getMethod("gotoJump", String.class).invoke(objJS, json);
			} catch (java.lang.reflect.InvocationTargetException e) {
				failure.set(e.getCause());
			} catch (Exception e) {
				failure.set(e);
			}
		}, "JavaBridge");
		bridge.start();
		// The failure is read only after the call has returned.
		bridge.join();
		if (failure.get() != null) {
			throw new AssertionError("gotoJump(" + json + ") failed", failure.get());
		}
		// Runs the work gotoJump posted to the main looper, such as starting the next screen.
		idle(0);
	}

	/** The page's "more" opens the share sheet; WeChat shares the URL; the page's "back" closes the screen. */
	private void shareThenBack(Activity tool, String url) throws Exception {
		WebView web = web(tool);
		// Clears any earlier share, so the URL checked below comes from this share alone.
		ShareAction.clearLastShare();
		tap(web, jump(web, "\"more\""));
		// The "more" link is expected to have shown the share sheet as the latest dialog.
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(R.id.ll_weixin).performClick();
		assertEquals(url, ShareAction.getLastUrl());
		tap(web, jump(web, "\"back\""));
		assertTrue(tool.isFinishing());
	}

	@Test
	public void mapHouseSelectionOpensTheBuildings() throws Exception {
		Activity main = home(null);
		Activity map = tool(main, "地图选房");
		assertTrue(map instanceof MapHouseActivity);
		assertEquals("地图选房", text(map, R.id.upbanner2_title));
		assertEquals(Urls.MAP_HOUSE_URL, shadowOf(web(map)).getLastLoadedUrl());

		// Taps the link whose JSON carries building id 102.
		tap(web(map), jump(web(map), "\"id\":\"102\""));
		final Activity building = next(map);
		assertTrue(building instanceof BuildingThemeActivity);
		// The building's name arrives after a server round trip, so it is polled for.
		waitUntil("building", () -> "滨江壹号".equals(text(building, R.id.tv_name)));
		// The map screen is still open under the building screen, so its links can still be
		// tapped.
		shareThenBack(map, Urls.MAP_HOUSE_URL);
	}

	@Test
	public void speedHouseSelectionFiltersTheBuildings() throws Exception {
		Activity speed = tool(home(null), "极速选房");
		assertTrue(speed instanceof SpeedHouseActivity);
		// The city name is sent as a UTF-8 URL-encoded query parameter.
		String url = Urls.SPEED_HOUSE_URL + "?cityName=" + URLEncoder.encode("重庆市", "UTF-8");
		assertEquals(url, shadowOf(web(speed)).getLastLoadedUrl());

		// Both filters are tapped on the same speed screen, and each one opens a new result
		// screen.
		tap(web(speed), jump(web(speed), "江北区"));
		final Activity area = next(speed);
		assertTrue(area instanceof BuildingFindResultActivity);
		assertEquals("江北区", text(area, R.id.tv_area));
		waitUntil("results", () -> texts((RecyclerView) area.findViewById(R.id.rcv_new_early),
				R.id.tv_name).equals(Arrays.asList("观音桥中心", "滨江壹号")));

		tap(web(speed), jump(web(speed), "江景房"));
		final Activity tag = next(speed);
		waitUntil("results", () -> texts((RecyclerView) tag.findViewById(R.id.rcv_new_early),
				R.id.tv_name).equals(Arrays.asList("海上明珠", "滨江壹号", "钱江府")));
		shareThenBack(speed, url);
	}

	@Test
	public void hardcoverAssistantCarriesCityAndToken() throws Exception {
		Activity cover = tool(home("13900005601"), "精装助手");
		assertTrue(cover instanceof HardCoverActivity);
		// The page is loaded with the login token, yet the shared link below has only "?id=4", so
		// the token does not go into shares.
		String url = Urls.HARDCOVER_URL + "?id=4&token=" + LoginManager.getToken();
		// Makes sure the token is not empty, so the URL check does not pass with a bare "&token=".
		assertTrue(LoginManager.getToken().length() > 0);
		assertEquals(url, shadowOf(web(cover)).getLastLoadedUrl());
		shareThenBack(cover, Urls.HARDCOVER_URL + "?id=4");
	}

	@Test
	public void depositProof() throws Exception {
		Activity deposit = tool(home(null), "存款证明");
		assertTrue(deposit instanceof DepositActivity);
		assertEquals(Urls.DEPOSIT_URL, shadowOf(web(deposit)).getLastLoadedUrl());
		shareThenBack(deposit, Urls.DEPOSIT_URL);
	}

	@Test
	public void loanCalculator() throws Exception {
		Activity main = home(null);
		Activity loan = tool(main, "贷款计算");
		assertTrue(loan instanceof LoanCalacuteActivity);
		assertEquals("贷款计算", text(loan, R.id.upbanner2_title));
		assertEquals(Urls.LOAN_CALULATE_URL, shadowOf(web(loan)).getLastLoadedUrl());
		shareThenBack(loan, Urls.LOAN_CALULATE_URL);
		// The tool is opened a second time to test the title bar's own back button.
		Activity again = tool(main, "贷款计算");
		click(again, R.id.upbanner2_goBack);
		assertTrue("the title bar's back closes it too", again.isFinishing());
	}

	/** In the open reminder dialog: picks day, hour and minute in the picker, types the title, confirms. */
	private void fillReminder(Dialog dialog, int day, int hour, int minute, String title) {
		// The time row opens the picker dialog.
		dialog.findViewById(R.id.rl_time).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		List<NumberPicker> columns = new ArrayList<>();
		// Pickers are gathered depth-first in view order, and the first three are taken as day,
		// hour and minute.
		collect(picker.getWindow().getDecorView(), columns);
		// The day column counts from zero: day 15 is set as 14.
		columns.get(0).setValue(day - 1);
		columns.get(1).setValue(hour);
		columns.get(2).setValue(minute);
		// The confirm button is found by its text.
		inDialog(picker, "确定").performClick();
		((EditText) dialog.findViewById(R.id.et_content)).setText(title);
		dialog.findViewById(R.id.btn_building).performClick();
		idle(0);
	}

	/**
	 * A NumberPicker is itself a ViewGroup, so it is checked first and never searched into.
	 */
	private static void collect(View view, List<NumberPicker> out) {
		if (view instanceof NumberPicker) {
			out.add((NumberPicker) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Long-presses the row and returns the edit/delete choice it shows. */
	private Dialog longPress(RecyclerView list, int position) {
		// Laid out so that the row's view holder exists; without a layout the lookup below could
		// return null.
		layout(list);
		list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void loanRemindersAreAddedEditedDeletedKeptAndScheduled() {
		Activity main = home(null);
		Activity loans = tool(main, "还贷提醒");
		// The empty placeholder shows while no reminder exists.
		assertEquals(View.VISIBLE, loans.findViewById(R.id.rl_no_content).getVisibility());

		click(loans, R.id.iv_caleadar);
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.et_content)).setText("房贷");
		add.findViewById(R.id.btn_building).performClick();
		// Saving with no date picked is refused, and the dialog stays open for the real entry.
		assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());

		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DAY_OF_MONTH);
		// Picks a time later today: at 14:20 this gives 15:30; at 23:xx the hour stays 23 and the
		// minute is 59.
		int hour = Math.min(now.get(Calendar.HOUR_OF_DAY) + 1, 23);
		int minute = hour > now.get(Calendar.HOUR_OF_DAY) ? 30 : 59;
		fillReminder(add, today, hour, minute, "房贷");
		assertTrue(!add.isShowing());
		RecyclerView list = (RecyclerView) loans.findViewById(R.id.rcv_show);
		assertEquals(Arrays.asList("房贷"), texts(list, R.id.tv_name));
		assertEquals(Arrays.asList("每月" + today + "日" + hour + "时" + minute + "分"), texts(list, R.id.tv_time));

		// Reading the started service consumes it, which lets the null check after the edit prove
		// that no new service was started.
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(RemindService.class.getName(), started.getComponent().getClassName());
		assertEquals(hour, started.getIntExtra("hour", -1));
		assertEquals(minute, started.getIntExtra("minute", -1));
		assertEquals("房贷", started.getStringExtra("content"));
		// The started intent is run through the service by hand, since Robolectric does not run
		// started services by itself.
		Robolectric.buildService(RemindService.class, started).create().startCommand(0, 1);
		// The expected trigger is today at hour:minute with zero seconds and milliseconds.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, minute);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		// A future time must be set as an alarm at exactly that instant; a past one is shown at
		// once as a single notification.
		if (at.getTimeInMillis() > System.currentTimeMillis()) {
			AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
			assertEquals(at.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
		} else {
			// only in the last minute of the day: the reminder is due at once
			NotificationManager notes = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals(1, shadowOf(notes).getAllNotifications().size());
		}

		// The same day and time under another title counts as a duplicate. The dialog stays open
		// and is then cancelled.
		click(loans, R.id.iv_caleadar);
		Dialog again = ShadowDialog.getLatestDialog();
		fillReminder(again, today, hour, minute, "车贷");
		assertEquals("当前已有这个提醒了,请不要重复添加", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isShowing());
		again.findViewById(R.id.btn_cancel).performClick();

		longPress(list, 0).findViewById(R.id.btn_edit).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("房贷", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
		// Gives a day from 1 to 28 that differs from today: 5 gives 6, 28 gives 1, 31 gives 4.
		// Every month has that day.
		int otherDay = today % 28 + 1;
		fillReminder(edit, otherDay, 9, 15, "公积金贷款");
		assertEquals(Arrays.asList("公积金贷款"), texts(list, R.id.tv_name));
		assertEquals(Arrays.asList("每月" + otherDay + "日9时15分"), texts(list, R.id.tv_time));
		// The new day is not today, so no service is started.
		assertEquals("not today: nothing to schedule", null, shadowOf(app()).getNextStartedService());

		// Closing and reopening the tool shows that the edited reminder was kept.
		click(loans, R.id.upbanner2_goBack);
		Activity reopened = tool(main, "还贷提醒");
		RecyclerView kept = (RecyclerView) reopened.findViewById(R.id.rcv_show);
		assertEquals(Arrays.asList("公积金贷款"), texts(kept, R.id.tv_name));

		// Renaming alone keeps the entry's own day and time.
		longPress(kept, 0).findViewById(R.id.btn_edit).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.et_content)).setText("商贷");
		// Saved without opening the picker, so only the title changes.
		rename.findViewById(R.id.btn_building).performClick();
		assertEquals(Arrays.asList("商贷"), texts(kept, R.id.tv_name));
		assertEquals(Arrays.asList("每月" + otherDay + "日9时15分"), texts(kept, R.id.tv_time));

		longPress(kept, 0).findViewById(R.id.btn_del).performClick();
		// Confirms the delete in the confirmation dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertEquals(0, kept.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.rl_no_content).getVisibility());
		// Reopening shows no rows, so the delete was kept too.
		assertEquals(0, ((RecyclerView) tool(main, "还贷提醒").findViewById(R.id.rcv_show)).getAdapter().getItemCount());
	}
}
