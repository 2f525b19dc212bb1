/*
 * Drives the Home tab of MainActivity against the server. Each test gets the main screen logged
 * out (mainScreen) or logged in (mainScreenAs), and home() waits until every feed has arrived. The
 * test then taps views and checks the screen started, through lastStarted, assertOpens or
 * nextScreen. The inherited `screen` field is shared state: home() points it at the Home fragment,
 * and every view(), text(), list() and count() call reads from it. Themes are seeded on the server
 * through postTheme, and feed() reads the same feed straight from the server to get ids, author
 * ids and likes for the assertions.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bbs.one.com.ypf.activity.AdHtmlActivity;
import bbs.one.com.ypf.activity.ChoiseCityActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;

/** The Home tab, its city change, ads, tools, strips, theme cards and likes. */
public class HomeJobsTest extends HomeJobsRunner {

	/**
	 * The topic strip expected for the default city when logged out, in order.
	 * stripsOpenBuildingsAndTopics uses size() - 1 as the position of the last tile.
	 */
	private static final List<String> CHONGQING_TOPICS = Arrays.asList("重庆买房那些事", "晒晒我家装修", "学区房怎么选",
			"首套房贷款攻略", "江景房值不值", "更多话题");


	/** The main screen's Home tab once its feeds have arrived. */
	private MainActivity home(MainActivity main, int themes) {
		// `screen` must be set before waitUntil, because its condition calls view(), which reads
		// `screen`.
		screen = fragment(main, IndexFragment.class).getView();
		// Every part must be ready at once. That means the exact number of themes, more than one
		// topic row, three carousel pages, both marquees non-empty and the third ad's text set. It
		// also needs either the followed-buildings strip or the built-buildings strip, since the
		// visible strip depends on login (see buyersSeeBuiltBuildingsAndOpenSale).
		waitUntil("home feed", () -> count(R.id.rcv_theme_list) == themes && count(R.id.rcv_iv_topic) > 1
				&& pager(R.id.fv_ad).getAdapter().getCount() == 3 && ((ViewGroup) view(R.id.up_bottom_view)).getChildCount() > 0
				&& ((ViewGroup) view(R.id.up_view)).getChildCount() > 0
				&& text(R.id.tv_ad_three).length() > 0 && (count(R.id.rcv_attention) > 0 || count(R.id.rcv_already_build) > 0));
		// Discards every start that happened while loading, so that later lastStarted calls see
		// only starts caused by the test's own taps.
		forgetStarted(main);
		return main;
	}

	@Test
	public void feedFillsFromServerAndPullRefreshes() {
		// Seeds one theme by another user in topic 201 before Home loads, so home() waits for
		// exactly one theme.
		postTheme("13900000001", "201", "2", "重庆买房第一帖");
		MainActivity main = home(mainScreen(), 1);

		assertEquals(CHONGQING_TOPICS, texts(list(R.id.rcv_iv_topic), R.id.tv_name));
		assertEquals(Arrays.asList("江山云著", "滨江壹号", "南山雅苑", "九龙悦府", "观音桥中心"), texts(list(R.id.rcv_attention), R.id.tv_name));
		assertEquals(View.VISIBLE, view(R.id.rl_attention).getVisibility());
		assertEquals(View.GONE, view(R.id.rl_already_build).getVisibility());
		assertEquals(Arrays.asList("平台认筹规则更新公告", "五一看房团开始报名"), marquee(R.id.up_view));
		assertEquals(Arrays.asList("重庆：江山云著本周六开盘", "重庆：滨江壹号接受预选"), marquee(R.id.up_bottom_view));
		assertEquals("精装样板\n间", text(R.id.tv_ad_two));
		assertEquals("新盘速递\n", text(R.id.tv_ad_three));
		assertEquals(Collections.singletonList("重庆买房第一帖"), texts(list(R.id.rcv_theme_list), R.id.tv_content));
		// The 113 in the URL equals TempData.provinceId as the runner resets it, not
		// TempData.cityId ("4").
		assertEquals(Urls.INDEX_STATISTICS_URL + "?cityId=113&log=true", shadowOf((WebView) view(R.id.wv_show)).getLastLoadedUrl());
		assertEquals(Urls.INDEX_LICAI_URL, shadowOf((WebView) view(R.id.wv_licai)).getLastLoadedUrl());

		// A second theme is posted after Home loaded, so it can only show up through the refresh
		// below.
		postTheme("13900000001", "101", "1", "江山云著开盘了");
		// `true` drags downward, which pulls to refresh.
		drag((ViewGroup) view(R.id.srl_refresh), true);
		// Polls because the refresh completes some time after the drag returns. The new theme must
		// then come first.
		waitUntil("refreshed themes", () -> count(R.id.rcv_theme_list) == 2);
		assertEquals(Arrays.asList("江山云著开盘了", "重庆买房第一帖"), texts(list(R.id.rcv_theme_list), R.id.tv_content));
		// If the refresh appended rows instead of replacing them, the topic strip would list its
		// six names twice.
		assertEquals("a refresh replaces the strips", CHONGQING_TOPICS, texts(list(R.id.rcv_iv_topic), R.id.tv_name));
		assertEquals(Arrays.asList("平台认筹规则更新公告", "五一看房团开始报名"), marquee(R.id.up_view));
		// The same child count as in toolGridOpensEachTool, so the refresh did not add to this
		// row.
		assertEquals(2, ((ViewGroup) view(R.id.ll_points)).getChildCount());
	}

	@Test
	public void changingCityReloadsHome() throws Exception {
		// No theme is seeded, so home() waits for an empty theme list.
		MainActivity main = home(mainScreen(), 0);
		view(R.id.ll_area).performClick();
		// The start intent is kept because receiveResult must be given the request it answers.
		Intent pick = lastStarted(main);
		ChoiseCityActivity city = (ChoiseCityActivity) open(pick);
		// The picker page is loaded with the current city name from TempData, URL-encoded as
		// UTF-8.
		String page = Urls.CITY_URL + "?city=" + URLEncoder.encode("重庆市", "UTF-8");
		assertEquals(page, shadowOf((WebView) city.findViewById(R.id.wv_city)).getLastLoadedUrl());

		// Hands the picker the JSON of the page's link to the city named here, as tapping that
		// link would.
		city.gotoJump(jumpJson(page, "杭州市"));
		assertTrue(city.isFinishing());
		// Robolectric does not deliver an activity result by itself. This call feeds the picker's
		// result code and intent back to the main screen as the answer to `pick`.
		shadowOf(main).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		// Waits on content specific to the new city, not on counts, because the old city's lists
		// are already filled.
		waitUntil("Hangzhou feeds", () -> texts(list(R.id.rcv_iv_topic), R.id.tv_name).contains("杭州新房摇号")
				&& marquee(R.id.up_bottom_view).contains("杭州：西溪云庐即将开盘")
				&& texts(list(R.id.rcv_attention), R.id.tv_name).contains("西溪云庐"));
		assertEquals("杭州市", text(R.id.tv_city));
		assertEquals("杭州市房价走势图", text(R.id.tv_title));
		assertEquals(Arrays.asList("杭州新房摇号", "钱塘江边的家", "更多话题"), texts(list(R.id.rcv_iv_topic), R.id.tv_name));
		assertEquals(Collections.singletonList("杭州：西溪云庐即将开盘"), marquee(R.id.up_bottom_view));
		assertEquals(Arrays.asList("西溪云庐", "滨江智汇"), texts(list(R.id.rcv_attention), R.id.tv_name));
		// Compare with the logged-out URL in feedFillsFromServerAndPullRefreshes: here the cityId
		// is 87 and there is no log parameter.
		assertEquals(Urls.INDEX_STATISTICS_URL + "?cityId=87", shadowOf((WebView) view(R.id.wv_show)).getLastLoadedUrl());
	}

	@Test
	public void adsAndAnnouncementsOpenPagesOrLinks() {
		MainActivity main = home(mainScreen(), 0);
		ViewPager carousel = pager(R.id.fv_ad);
		// The pages are tapped in the order 0, 2, 1. Each assertOpens opens the started screen,
		// and the page at position 1 is the one checked with nextScreen.
		tapPage(carousel, 0);
		assertOpens(main, "BuildingThemeActivity", "101");
		tapPage(carousel, 2);
		assertOpens(main, "TopicThemeActivity", "203");
		tapPage(carousel, 1);
		// Carousel page 1 opens a web page instead of a building or topic screen. Its title and
		// URL come from ad 502.
		AdHtmlActivity ad = nextScreen(main);
		assertEquals("春季购房节", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(Urls.BASE_URL + "/h5/ad?id=502", shadowOf((WebView) ad.findViewById(R.id.wv_html)).getLastLoadedUrl());

		((ViewGroup) view(R.id.up_view)).getChildAt(1).findViewById(R.id.rl2).performClick();
		// The second announcement of the top marquee opens a web page titled with the
		// announcement's text.
		ad = nextScreen(main);
		assertEquals("五一看房团开始报名", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
		((ViewGroup) view(R.id.up_bottom_view)).getChildAt(1).findViewById(R.id.rl2).performClick();
		// The second line of the bottom marquee opens building 102.
		assertOpens(main, "BuildingThemeActivity", "102");
		view(R.id.rl_ad_two).performClick();
		ad = nextScreen(main);
		assertEquals("精装样板间", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(Urls.BASE_URL + "/h5/ad?id=508", shadowOf((WebView) ad.findViewById(R.id.wv_html)).getLastLoadedUrl());
		// The third ad opens a building screen, not a web page.
		view(R.id.rl_ad_three).performClick();
		assertOpens(main, "BuildingThemeActivity", "105");
	}

	@Test
	public void toolGridOpensEachTool() {
		MainActivity main = home(mainScreen(), 0);
		// Maps each tile's name to the screen it opened. A tile that opened nothing maps to null.
		Map<String, String> opened = tapTools(main);
		Map<String, String> expected = new HashMap<>();
		expected.put("地图选房", "MapHouseActivity");
		expected.put("极速选房", "SpeedHouseActivity");
		expected.put("精装助手", "HardCoverActivity");
		expected.put("存款证明", "DepositActivity");
		expected.put("贷款计算", "LoanCalacuteActivity");
		expected.put("还贷提醒", "LoanRemindingActivity");
		// Comparing whole maps means an extra tile, a missing tile or a tile opening a different
		// screen each fail this check.
		assertEquals(expected, opened);
		assertEquals(2, ((ViewGroup) view(R.id.ll_points)).getChildCount());
	}

	@Test
	public void buyersSeeBuiltBuildingsAndOpenSale() {
		// A logged-in buyer account, so the built-buildings strip replaces the followed-buildings
		// strip.
		MainActivity main = home(mainScreenAs("13800000001"), 0);
		assertEquals(View.GONE, view(R.id.rl_attention).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.rl_already_build).getVisibility());
		assertEquals(Arrays.asList("观音桥中心", "金开学府"), texts(list(R.id.rcv_already_build), R.id.tv_name));
		assertEquals(Arrays.asList("交付", "交付"), texts(list(R.id.rcv_already_build), R.id.btn_zaishou));
		// The logged-in topic strip differs from CHONGQING_TOPICS.
		assertEquals(Arrays.asList("重庆买房那些事", "晒晒我家装修", "首套房贷款攻略", "看房日记", "更多话题"),
				texts(list(R.id.rcv_iv_topic), R.id.tv_name));
		// rl_content is the row's clickable area; row 1 is building 107.
		tapRow(list(R.id.rcv_already_build), 1, R.id.rl_content);
		assertOpens(main, "BuildingThemeActivity", "107");
		// This tile is checked only when logged in, where it opens SelectHouseActivity.
		assertEquals("SelectHouseActivity", tapTools(main).get("开盘选房"));
	}

	@Test
	public void openSaleWithoutDepositProofOnlyWarns() {
		// An account that, judging by the toast below, has no deposit proof.
		MainActivity main = home(mainScreenAs("13800000099"), 0);
		// Clears earlier toasts so that the latest toast must come from the tile tap.
		ShadowToast.reset();
		// get returns null here because the tile started no screen with a component.
		assertEquals(null, tapTools(main).get("开盘选房"));
		assertEquals("对不起,您尚未办理存款证明", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stripsOpenBuildingsAndTopics() {
		MainActivity main = home(mainScreen(), 0);
		// Row 1 of the followed-buildings strip is building 102, the same building as the
		// carousel's second marquee line.
		tapRow(list(R.id.rcv_attention), 1, R.id.rl_content);
		assertOpens(main, "BuildingThemeActivity", "102");
		view(R.id.tv_more).performClick();
		// The "more" link starts a screen with no id extra, so extra() returns null.
		assertOpens(main, "AttentionBuildingActivity", null);
		view(R.id.rl_left).performClick();
		assertOpens(main, "AttentionBuildingActivity", null);
		tapRow(list(R.id.rcv_iv_topic), 2, R.id.rl_topic);
		assertOpens(main, "TopicThemeActivity", "203");
		// The last topic tile opens the topic list, not a topic screen.
		tapRow(list(R.id.rcv_iv_topic), CHONGQING_TOPICS.size() - 1, R.id.rl_topic);
		assertOpens(main, "TopicListActivity", null);
	}

	@Test
	public void themeCardOpensAuthorThemeAndSource() {
		postTheme("13900000001", "201", "2", "重庆买房第一帖");
		postTheme("13900000002", "101", "1", "江山云著开盘了");
		// Themes come newest first, so row 0 is the building theme and row 1 is the topic theme.
		MainActivity main = home(mainScreen(), 2);
		// feed(null) reads the feed logged out, as Home did, to learn each theme's id and author
		// id.
		Map<String, String[]> themes = feed(null);
		RecyclerView list = list(R.id.rcv_theme_list);
		assertEquals(Arrays.asList("江山云著", "重庆买房那些事"), texts(list, R.id.btn_tag));
		tapRow(list, 0, R.id.civ_icon);
		// Tapping the avatar starts a screen whose userId extra is the author id (index 1 of the
		// feed entry).
		assertEquals(themes.get("江山云著开盘了")[1], extra(lastStarted(main), "userId"));
		tapRow(list, 1, R.id.rl_theme_detail);
		// Both the detail area and the comment area open the detail of their own row's theme
		// (index 0 of the feed entry).
		assertOpens(main, "ThemeDetailActivity", themes.get("重庆买房第一帖")[0]);
		tapRow(list, 0, R.id.rl_pinglun);
		assertOpens(main, "ThemeDetailActivity", themes.get("江山云著开盘了")[0]);
		tapRow(list, 0, R.id.btn_tag);
		assertOpens(main, "BuildingThemeActivity", "101");
		tapRow(list, 1, R.id.btn_tag);
		assertOpens(main, "TopicThemeActivity", "201");
	}

	@Test
	public void likingNeedsLoginThenLikesAndUnlikes() {
		postTheme("13900000001", "201", "2", "重庆买房第一帖");
		MainActivity main = home(mainScreen(), 1);
		// Liking while logged out starts the login screen, and the server's like count stays at 0.
		tapRow(list(R.id.rcv_theme_list), 0, R.id.rl_dianzan);
		assertEquals("BackLoginActivity", cls(lastStarted(main)));
		assertEquals("0", feed(null).get("重庆买房第一帖")[2]);

		// Logs in as a third user. home() points `screen` at the new main screen's Home fragment.
		main = home(mainScreenAs("13900000003"), 1);
		RecyclerView list = list(R.id.rcv_theme_list);
		ShadowToast.reset();
		tapRow(list, 0, R.id.rl_dianzan);
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// The row's count changes right after the tap.
		assertEquals(Collections.singletonList("1"), texts(list, R.id.tv_zan_bumber));
		// The token is read once after login and is used to query the feed as this user.
		String token = LoginManager.getToken();
		// Polls the server until it reports the like, because the server may lag behind the row.
		waitUntil("like stored", () -> "1".equals(feed(token).get("重庆买房第一帖")[2]));
		tapRow(list, 0, R.id.rl_dianzan);
		assertEquals(Collections.singletonList("0"), texts(list, R.id.tv_zan_bumber));
		// A second tap takes the like back, on the row and then on the server.
		waitUntil("like taken back", () -> "0".equals(feed(token).get("重庆买房第一帖")[2]));
	}

	// ------------------------------------------------------------------ steps

	private List<String> marquee(int id) {
		// Reads the tv2 text of each child of the marquee view in child order, one entry per child
		// the view holds.
		List<String> lines = new ArrayList<>();
		ViewGroup marquee = (ViewGroup) view(id);
		for (int i = 0; i < marquee.getChildCount(); i++) {
			lines.add(((TextView) marquee.getChildAt(i).findViewById(R.id.tv2)).getText().toString());
		}
		return lines;
	}

	/** Taps every tile of the tool grid; tile name to the screen it opened (null if none). */
	private Map<String, String> tapTools(MainActivity main) {
		Map<String, String> opened = new HashMap<>();
		ViewPager tools = (ViewPager) view(R.id.vp_pager);
		// Visits each pager page so the pager builds its grid. Only the grids still held as
		// children afterwards are tapped below.
		for (int p = 0; p < tools.getAdapter().getCount(); p++) {
			tools.setCurrentItem(p, false);
			idle(0);
		}
		for (int c = 0; c < tools.getChildCount(); c++) {
			GridView grid = (GridView) tools.getChildAt(c);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Builds a fresh tile from the adapter for the name and passes it to the click
				// with position and id both set to i.
				View tile = grid.getAdapter().getView(i, null, grid);
				String name = ((TextView) tile.findViewById(R.id.tv_name)).getText().toString();
				grid.performItemClick(tile, i, i);
				idle(0);
				Intent started = null;
				// Drains every start the tap caused and keeps the last one that has a component.
				for (Intent s = shadowOf(main).getNextStartedActivity(); s != null; s = shadowOf(main).getNextStartedActivity()) {
					started = s.getComponent() != null ? s : started;
				}
				// A later tile with the same name overwrites the earlier entry.
				opened.put(name, started == null ? null : cls(started));
			}
		}
		return opened;
	}

	/** Home's theme feed as the server gives it to this token: content to {id, author id, likes}. */
	private Map<String, String[]> feed(String token) {
		Map<String, String> headers = new HashMap<>();
		// Logged out, the token header is sent as an empty string.
		headers.put("token", token == null ? "" : token);
		Map<String, String> form = new HashMap<>();
		// Only the first page of city 113 is read.
		form.put("cityId", "113");
		form.put("currentPage", "1");
		com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(
				bbs.one.com.ypf.util.WebUtil.postString(Urls.INDEX_ATTENTION_THEME_URL, headers, form)).getAsJsonObject();
		Map<String, String[]> themes = new HashMap<>();
		// Keys are theme contents, so two themes with the same content keep only the last one
		// read.
		for (com.google.gson.JsonElement e : answer.getAsJsonArray("object")) {
			com.google.gson.JsonObject t = e.getAsJsonObject();
			// Each entry holds the theme id, the author's user id and laudNumber, in that order.
			themes.put(t.get("content").getAsString(), new String[] {t.get("id").getAsString(),
					t.getAsJsonObject("userInfo").get("id").getAsString(), t.get("laudNumber").getAsString()});
		}
		return themes;
	}
}
