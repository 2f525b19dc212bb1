/*
 * Drives the discovery and search screens the way a user does, starting from the home tab, and
 * checks the rows the screens show against the buildings, areas, tags and topics the server
 * returns. Each test opens a screen with a tap, then waits for the asynchronous loads before it
 * reads rows through texts. Filters are set by tapping rows in a panel and confirmed with
 * btn_sure. More rows are loaded by a synthetic upward drag on the SmartRefreshLayout, made after
 * the page has been scrolled to its end. The expected orders are the ones the server's data
 * produces for these queries.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import bbs.one.com.ypf.activity.AttentionBuildingActivity;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.activity.SearchActivity;
import bbs.one.com.ypf.activity.SearchBuildingFindResultActivity;
import bbs.one.com.ypf.activity.SearchResultActivity;
import bbs.one.com.ypf.activity.TopicListActivity;
import bbs.one.com.ypf.fragment.IndexFragment;

/** Building discovery, filters and search. */
public class BuildingJobsFindTest extends BuildingJobsBase {

	/** "更多" on the home tab. */
	private Activity discovery(Activity main) {
		// performClick needs no layout, so the tap goes straight to the view; next(main) then
		// gives the screen this tap started, which must be the discovery screen.
		fragmentView(main, IndexFragment.class).findViewById(R.id.tv_more).performClick();
		Activity attention = next(main);
		assertTrue(attention instanceof AttentionBuildingActivity);
		return attention;
	}

	private RecyclerView list(Activity activity, int id) {
		return (RecyclerView) activity.findViewById(id);
	}

	/** The finger drags the page up at its end, as for more rows. */
	private void pullUp(Activity activity, int refreshId) {
		// Layout gives the views real sizes, which both the scroll offset and the touch
		// coordinates below depend on.
		SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(refreshId);
		layout(refresh);
		ScrollView scroll = (ScrollView) activity.findViewById(R.id.sv_view);
		// ScrollView clamps scrollTo to its largest offset, so scrolling by the child's full
		// height puts the page at its bottom; only there does an upward drag pull for more rows
		// rather than scroll the page.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		float x = refresh.getWidth() / 2f;
		// The drag starts three quarters of the way down the layout. For a 1280-pixel-high layout
		// that is y = 960, and the last move reaches 660.
		float y = refresh.getHeight() * 3 / 4f;
		long t = SystemClock.uptimeMillis();
		// One small step of 20 pixels, then larger ones, one every 16 ms. Event 0 is the DOWN and
		// the rest are MOVEs; the UP at t+80 comes after the last MOVE at t+48, at the same y.
		float[] ys = {y, y - 20, y - 150, y - 300};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, x, ys[i], 0);
			refresh.dispatchTouchEvent(e);
			e.recycle();
		}
		MotionEvent up = MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, ys[3], 0);
		refresh.dispatchTouchEvent(up);
		up.recycle();
	}

	@Test
	public void discoveryNewGuessYouLikeWithPagingTagsAndConditions() {
		// The user logs in because only a logged-in user gets the building lists; the visitor in
		// the next test gets none. All four lists load separately, so the wait covers each of
		// them.
		final Activity attention = discovery(home("13900005001"));
		waitUntil("discovery lists", () -> list(attention, R.id.rcv_new_early).getAdapter().getItemCount() > 0
				&& list(attention, R.id.rcv_love).getAdapter().getItemCount() > 0
				&& list(attention, R.id.rcv_tag).getAdapter().getItemCount() > 0
				&& list(attention, R.id.rcv_area).getAdapter().getItemCount() > 0);
		assertEquals(Arrays.asList("滨江壹号", "两江新城", "金开学府", "西溪云庐", "钱江府", "莱山花园"),
				texts(list(attention, R.id.rcv_new_early), R.id.tv_name));
		// Row 1, 两江新城, shows 待定 as its price; its building page shows the same text below.
		assertEquals("待定", texts(list(attention, R.id.rcv_new_early), R.id.tv_price).get(1));
		assertEquals(10, list(attention, R.id.rcv_tag).getAdapter().getItemCount());
		assertEquals(Arrays.asList("渝北区", "江北区", "南岸区", "九龙坡区"), texts(list(attention, R.id.rcv_area), R.id.tv_name));
		assertEquals(Arrays.asList("在售", "预售", "交付"), texts(list(attention, R.id.rcv_status), R.id.tv_name));

		// The guess-you-like list holds five rows per page. After the pull, the list is the first
		// five followed by the next five in server order, so the wait is for more than five rows.
		List<String> firstPage = texts(list(attention, R.id.rcv_love), R.id.tv_name);
		assertEquals(Arrays.asList("江山云著", "滨江壹号", "南山雅苑", "九龙悦府", "两江新城"), firstPage);
		pullUp(attention, R.id.srl_fresh);
		waitUntil("the next page", () -> list(attention, R.id.rcv_love).getAdapter().getItemCount() > 5);
		assertEquals(Arrays.asList("江山云著", "滨江壹号", "南山雅苑", "九龙悦府", "两江新城", "观音桥中心", "金开学府", "西溪云庐",
				"滨江智汇", "钱江府"), texts(list(attention, R.id.rcv_love), R.id.tv_name));

		// tapRow scrolls row 1 into view and lays it out before clicking rl_content, the part of
		// the row that opens the building.
		tapRow(list(attention, R.id.rcv_new_early), 1, R.id.rl_content);
		final Activity building = next(attention);
		assertTrue(building instanceof BuildingThemeActivity);
		waitUntil("building", () -> "两江新城".equals(text(building, R.id.tv_name)));
		assertEquals("待定", text(building, R.id.tv_price));
	}

	/**
	 * Compares the whole list, in order, with the names given, so an extra or reordered row keeps
	 * it waiting; called with no names, it waits for an empty list.
	 */
	private void waitForResults(final Activity activity, final String... names) {
		waitUntil("results " + Arrays.toString(names),
				() -> texts(list(activity, R.id.rcv_new_early), R.id.tv_name).equals(Arrays.asList(names)));
	}

	@Test
	public void eachFilterAndThePriceOrderChangeTheResults() {
		final Activity attention = discovery(home(null));
		waitUntil("conditions", () -> list(attention, R.id.rcv_type).getAdapter().getItemCount() > 0
				&& list(attention, R.id.rcv_tag).getAdapter().getItemCount() > 0);
		// A visitor still gets the filter conditions, but both building lists stay empty, so their
		// counts add up to 0.
		assertEquals("a visitor gets no building lists", 0, list(attention, R.id.rcv_new_early).getAdapter().getItemCount()
				+ list(attention, R.id.rcv_love).getAdapter().getItemCount());
		// Opens the area panel, takes the first row of area, status and type, and confirms; this
		// opens a results screen, whose one match carries the chosen area and status labels.
		click(attention, R.id.rl_area);
		tapRow(list(attention, R.id.rcv_area), 0, R.id.tv_name);
		tapRow(list(attention, R.id.rcv_status), 0, R.id.tv_name);
		tapRow(list(attention, R.id.rcv_type), 0, R.id.tv_name);
		click(attention, R.id.btn_sure);
		final Activity results = next(attention);
		waitForResults(results, "江山云著");
		assertEquals("渝北区", text(results, R.id.tv_area));
		assertEquals("在售", text(results, R.id.tv_status));

		// The results screen loads its own conditions, so they are waited for again before any row
		// is tapped.
		waitUntil("conditions", () -> list(results, R.id.rcv_fitment).getAdapter().getItemCount() > 0
				&& list(results, R.id.rcv_tag).getAdapter().getItemCount() > 0);
		click(results, R.id.rl_status);
		// tv_status_no and tv_type_no clear those filters, and fitment row 1 is 简装. With the area
		// still 渝北区, nothing matches, so the empty view shows and a toast says 暂无数据.
		click(results, R.id.tv_status_no);
		click(results, R.id.tv_type_no);
		tapRow(list(results, R.id.rcv_fitment), 1, R.id.tv_name);
		assertEquals("简装", text(results, R.id.tv_fitment));
		click(results, R.id.btn_sure);
		waitUntil("no data", () -> results.findViewById(R.id.rl_no_data_content).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(results, R.id.rcv_new_early).getAdapter().getItemCount());

		click(results, R.id.rl_fitment);
		// The panel closed after the search; a single tap on the fitment header must show it
		// again.
		assertEquals("one tap opens the panel again", View.VISIBLE, results.findViewById(R.id.rl_screening).getVisibility());
		click(results, R.id.tv_fitment_no);
		click(results, R.id.btn_sure);
		// With only the area filter left, three buildings match.
		waitForResults(results, "江山云著", "金开学府", "两江新城");

		// Checking tag row 0 narrows the three to the two that carry it.
		tapRow(list(results, R.id.rcv_tag), 0, R.id.tv_name);
		waitForResults(results, "江山云著", "金开学府");

		// After the first tap on ll_new, the list holds all three again with 江山云著 first; the
		// second tap swaps the top two.
		click(results, R.id.ll_new);
		waitForResults(results, "江山云著", "金开学府", "两江新城");
		click(results, R.id.ll_new);
		waitForResults(results, "金开学府", "江山云著", "两江新城");
		// The tags still work after a sort: the checked tag unchecks, then checks again.
		tapRow(list(results, R.id.rcv_tag), 0, R.id.tv_name);
		waitForResults(results, "江山云著", "金开学府", "两江新城");
		tapRow(list(results, R.id.rcv_tag), 0, R.id.tv_name);
		waitForResults(results, "江山云著", "金开学府");
	}

	/** The home tab's search icon. */
	private Activity search(Activity main) {
		fragmentView(main, IndexFragment.class).findViewById(R.id.iv_search).performClick();
		final Activity search = next(main);
		assertTrue(search instanceof SearchActivity);
		// The hot words are waited for because the test taps their rows.
		waitUntil("hot words", () -> list(search, R.id.rcv_hot_search).getAdapter().getItemCount() > 0);
		return search;
	}

	/** Types the keyword and presses the keyboard's search key; returns the screen it opens, if any. */
	private void searchFor(final Activity search, String keyword) {
		EditText edit = (EditText) search.findViewById(R.id.et_search);
		edit.setText(keyword);
		// IME_ACTION_SEARCH acts like the keyboard's search key; idle(0) then runs the queued
		// work, so a toast or a started screen can be checked next.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle(0);
	}

	/** The screen of that type the activity opens once the server has answered. */
	private Activity opened(final Activity from, final Class<? extends Activity> type) {
		// The check waits until the next started intent names exactly this class. The null check
		// on getComponent comes first, so an implicit intent cannot throw. peek leaves the intent
		// queued for next to take.
		waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
				&& shadowOf(from).peekNextStartedActivity().getComponent() != null
				&& type.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
		return next(from);
	}

	@Test
	public void hotWordsThenKeywordSearchOfBuildingsAndTopics() {
		final Activity search = search(home(null));
		List<String> hot = texts(list(search, R.id.rcv_hot_search), R.id.tv_name);
		assertEquals(10, hot.size());
		assertEquals("江山云著", hot.get(0));

		// An empty keyword is refused at once with a toast, so no wait is needed; an unknown word
		// such as 火星 needs the server's answer, hence the wait.
		searchFor(search, "");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		searchFor(search, "火星");
		waitUntil("nothing found", () -> "咦?居然没有?换个试试呢~".equals(ShadowToast.getTextOfLatestToast()));

		// Tapping hot word row 1, 滨江壹号, searches for it at once and opens the building results,
		// which hold only that building.
		tapRow(list(search, R.id.rcv_hot_search), 1, R.id.rl_tag);
		Activity buildings = opened(search, SearchBuildingFindResultActivity.class);
		assertEquals(Arrays.asList("滨江壹号"), texts(list(buildings, R.id.rcv_new_early), R.id.tv_name));

		// tv_building opens the building/topic choice; after btn_topic its label reads 话题 and the
		// hot words switch to topics.
		click(search, R.id.tv_building);
		click(search, R.id.btn_topic);
		assertEquals("话题", text(search, R.id.tv_building));
		waitUntil("topic hot words", () -> "重庆买房那些事".equals(texts(list(search, R.id.rcv_hot_search), R.id.tv_name).get(0)));
		searchFor(search, "学区");
		Activity topics = opened(search, SearchResultActivity.class);
		assertEquals(Arrays.asList("对口学校、划片政策一起讨论。"), texts(list(topics, R.id.rcv_topics), R.id.tv_name));
		click(topics, R.id.tv_see_all);
		assertTrue(next(topics) instanceof TopicListActivity);

		click(search, R.id.tv_building);
		click(search, R.id.btn_building);
		// Back on buildings, the two building words searched earlier lead the list, 火星 before
		// 滨江壹号; the topic search 学区 is not among them.
		waitUntil("searched words first", () -> texts(list(search, R.id.rcv_hot_search), R.id.tv_name).subList(0, 2)
				.equals(Arrays.asList("火星", "滨江壹号")));
	}

	@Test
	public void refineKeywordResultsWithTheFilters() {
		Activity search = search(home(null));
		searchFor(search, "渝北");
		final Activity results = opened(search, SearchBuildingFindResultActivity.class);
		assertEquals(Arrays.asList("江山云著", "金开学府", "两江新城"), texts(list(results, R.id.rcv_new_early), R.id.tv_name));
		waitUntil("conditions", () -> list(results, R.id.rcv_status).getAdapter().getItemCount() > 0
				&& list(results, R.id.rcv_tag).getAdapter().getItemCount() > 0);

		click(results, R.id.rl_status);
		// Status row 2 is 交付, the third of 在售, 预售, 交付; of the keyword's three results, only 金开学府
		// has that status.
		tapRow(list(results, R.id.rcv_status), 2, R.id.tv_name);
		assertEquals("交付", text(results, R.id.tv_status));
		click(results, R.id.btn_sure);
		waitForResults(results, "金开学府");

		click(results, R.id.rl_status);
		assertEquals("one tap opens the panel again", View.VISIBLE, results.findViewById(R.id.rl_screening).getVisibility());
		click(results, R.id.tv_status_no);
		// Row 1 of the area list, with the keyword 渝北, finds nothing.
		tapRow(list(results, R.id.rcv_area), 1, R.id.tv_name);
		click(results, R.id.btn_sure);
		waitUntil("no data", () -> results.findViewById(R.id.rl_no_data_content).getVisibility() == View.VISIBLE);

		click(results, R.id.rl_area);
		click(results, R.id.tv_area_no);
		// Clearing the area and checking tag row 0 gives the two tagged buildings.
		tapRow(list(results, R.id.rcv_tag), 0, R.id.tv_name);
		waitForResults(results, "江山云著", "金开学府");
		// A second tag narrows the search to buildings with both; unchecking it widens it again.
		tapRow(list(results, R.id.rcv_tag), 6, R.id.tv_name);
		waitUntil("no data", () -> results.findViewById(R.id.rl_no_data_content).getVisibility() == View.VISIBLE);
		tapRow(list(results, R.id.rcv_tag), 6, R.id.tv_name);
		waitForResults(results, "江山云著", "金开学府");

		// Each tap on ll_price_sort flips the order: 金开学府 first, then 江山云著 first again.
		click(results, R.id.ll_price_sort);
		waitForResults(results, "金开学府", "江山云著", "两江新城");
		click(results, R.id.ll_price_sort);
		waitForResults(results, "江山云著", "金开学府", "两江新城");

		click(results, R.id.iv_caleadar);
		assertTrue(next(results) instanceof SearchResultActivity);
	}
}
