/*
 * Tests the Discover tab of the main screen: its recommended buildings, topic strip, two ad
 * pagers, and the hot, newest and followed theme tabs with paging and refresh. discover switches
 * the tab, sets screen to the FindFragment's view, and waits until every feed has arrived.
 * postTheme adds themes through the server, both before the screen opens and while it is showing.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import bbs.one.com.ypf.activity.AdHtmlActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.fragment.FindFragment;

/** The Discover tab, its strips and ads, and its hot / new / followed theme tabs. */
public class DiscoverJobsTest extends HomeJobsRunner {

	/** The main screen switched to Discover once its feeds have arrived. */
	private MainActivity discover(int themes) {
		MainActivity main = mainScreen();
		click(main, R.id.ll_customer);
		screen = fragment(main, FindFragment.class).getView();
		// themes is the expected size of the hot list: 1 with one posted theme, and 5 with seven
		// posted, since one page holds five.
		waitUntil("discover feed", () -> count(R.id.lv_show) == themes && count(R.id.rcv_iv_topic) > 1
				&& count(R.id.rcv_attention) > 0 && pager(R.id.fv_ad).getAdapter().getCount() == 2
				&& pager(R.id.rl_center_ad).getAdapter().getCount() == 2);
		forgetStarted(main);
		return main;
	}

	@Test
	public void browseDiscoverAndOpenWhatItShows() {
		postTheme("13900000001", "201", "2", "重庆买房第一帖");
		MainActivity main = discover(1);
		assertEquals(Arrays.asList("江山云著", "滨江壹号", "南山雅苑", "九龙悦府", "观音桥中心"), texts(list(R.id.rcv_attention), R.id.tv_name));
		// The sixth entry, 更多话题, opens the full topic list (row 5 below).
		List<String> topics = Arrays.asList("重庆买房那些事", "学区房怎么选", "首套房贷款攻略", "租房还是买房", "收房验房指南", "更多话题");
		assertEquals(topics, texts(list(R.id.rcv_iv_topic), R.id.tv_name));
		assertEquals(Arrays.asList("重庆买房第一帖"), texts(list(R.id.lv_show), R.id.tv_content));

		tapPage(pager(R.id.fv_ad), 0);
		AdHtmlActivity ad = nextScreen(main);
		assertEquals("发现好房", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
		tapPage(pager(R.id.fv_ad), 1);
		assertOpens(main, "BuildingThemeActivity", "102");
		tapPage(pager(R.id.rl_center_ad), 1);
		ad = nextScreen(main);
		assertEquals("看房团报名", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
		tapRow(list(R.id.rcv_attention), 0, R.id.rl_content);
		assertOpens(main, "BuildingThemeActivity", "101");
		view(R.id.tv_more).performClick();
		assertOpens(main, "AttentionBuildingActivity", null);
		tapRow(list(R.id.rcv_iv_topic), 1, R.id.rl_topic);
		assertOpens(main, "TopicThemeActivity", "203");
		tapRow(list(R.id.rcv_iv_topic), 5, R.id.rl_topic);
		assertOpens(main, "TopicListActivity", null);

		// A second theme posted while the screen is open appears only after a pull-down refresh,
		// newest first; the strip and the five recommendations stay as they were.
		postTheme("13900000001", "203", "2", "学区房求推荐");
		layOut(main);
		drag((ViewGroup) view(R.id.srl_refresh), true);
		waitUntil("refreshed", () -> count(R.id.lv_show) == 2);
		assertEquals(Arrays.asList("学区房求推荐", "重庆买房第一帖"), texts(list(R.id.lv_show), R.id.tv_content));
		assertEquals(topics, texts(list(R.id.rcv_iv_topic), R.id.tv_name));
		assertEquals(5, count(R.id.rcv_attention));
	}

	@Test
	public void themeTabsPageUntilNoMoreData() {
		// Seven themes fill one page of five and two rows of a second page.
		for (int i = 1; i <= 7; i++) {
			postTheme("13900000001", "201", "2", "主题" + i);
		}
		MainActivity main = discover(5);
		assertEquals(Arrays.asList("主题7", "主题6", "主题5", "主题4", "主题3"), texts(list(R.id.lv_show), R.id.tv_content));
		loadMore(main);
		waitUntil("hot page 2", () -> count(R.id.lv_show) > 5);
		assertEquals(Arrays.asList("主题7", "主题6", "主题5", "主题4", "主题3", "主题2", "主题1"),
				texts(list(R.id.lv_show), R.id.tv_content));
		// reset clears the earlier toast, so the wait only accepts a new one; the third pull finds
		// no data, shows rl_no_cont, and leaves the seven rows in place.
		ShadowToast.reset();
		loadMore(main);
		waitUntil("no more data", () -> "亲,没有数据了~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, view(R.id.rl_no_cont).getVisibility());
		assertEquals(7, count(R.id.lv_show));

		// The newest tab starts again from a five-row page, with its own underline visible, and
		// pages to seven the same way.
		view(R.id.ll_new).performClick();
		waitUntil("newest", () -> count(R.id.lv_show) == 5);
		assertEquals(View.VISIBLE, view(R.id.vv_new).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.vv_hot).getVisibility());
		loadMore(main);
		waitUntil("newest page 2", () -> count(R.id.lv_show) == 7);

		ShadowToast.reset();
		// The followed tab needs login: a visitor gets a toast and LoginActivity, and the newest
		// tab stays selected.
		view(R.id.ll_attention).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals("LoginActivity", cls(lastStarted(main)));
		assertEquals(View.VISIBLE, view(R.id.vv_new).getVisibility());

		// A refresh brings back the hot tab from its first page.
		view(R.id.sv_view).scrollTo(0, 0);
		layOut(main);
		drag((ViewGroup) view(R.id.srl_refresh), true);
		waitUntil("hot page 1 again", () -> count(R.id.lv_show) == 5);
		assertEquals(View.VISIBLE, view(R.id.vv_hot).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.vv_new).getVisibility());
		loadMore(main);
		waitUntil("hot page 2 again", () -> count(R.id.lv_show) == 7);
	}

	/** Scrolls Discover to its end and pulls up. */
	private void loadMore(MainActivity main) {
		layOut(main);
		ScrollView scroll = (ScrollView) view(R.id.sv_view);
		// The content height minus the viewport height is the last offset the page can scroll to;
		// the false drag is the pull-up counterpart of the refresh drag.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
		drag((ViewGroup) view(R.id.srl_refresh), false);
	}
}
