/*
 * Drives the theme detail screen against server data each test creates first. otherUser yields a
 * token, and as(...) posts themes and comments or queries the server directly; the app is then
 * opened logged out or as another phone number. openNewestTheme walks Discover, the first topic
 * and its newest tab to the theme; morePages pulls up the detail's refresh layout; inDialog taps
 * in the latest dialog and runs the main looper. Checks read comment lists of five rows per page,
 * the sort toggle, refusal toasts and the share request the app made last.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.ThemeDetailActivity;
import bbs.one.com.ypf.activity.TopicThemeActivity;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.WebUtil;

/** A theme's detail and comments, commenting, liking, reporting, sharing. */
public class ThemeJobsTest extends TopicJobsBase {

	/** A theme and its comments, newest or oldest first, each with a further page; logged out. */
	@Test
	public void themeDetailAndCommentsBothOrdersWithPaging() {
		// The author string serves as the token for the server calls below; the theme is expected
		// in topic 201, the topic reached through Discover's first entry.
		String author = otherUser("13900000401");
		themes(author, "201", "小区绿化怎么样");
		String theme = newestTheme(author, "201");
		// Seven comments fill a first page of five and leave two for the second page.
		for (int i = 1; i <= 7; i++) {
			as(author, "comments_reply", "theme", theme, "content", "c" + i);
		}
		// start(null) opens the app logged out; the detail receives the theme id as its id extra.
		ThemeDetailActivity detail = openNewestTheme(start(null));
		assertEquals(theme, detail.getIntent().getStringExtra("id"));
		waitUntil("theme", () -> text(detail, R.id.tv_content).equals("小区绿化怎么样"));
		assertEquals("用户0401", text(detail, R.id.tv_name));
		assertEquals("7", text(detail, R.id.tv_comment));
		assertEquals("重庆买房那些事", text(detail, R.id.btn_tag));
		RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rcv_view);
		waitUntil("newest comments", () -> count(comments) == 5);
		// Newest first: c7 to c3 on page one, then c2 and c1 appended.
		assertEquals("[c7, c6, c5, c4, c3]", texts(comments, R.id.tv_content).toString());
		morePages(detail);
		waitUntil("older comments", () -> count(comments) == 7);
		assertEquals("[c7, c6, c5, c4, c3, c2, c1]", texts(comments, R.id.tv_content).toString());

		// ll_new toggles the order; its label turns to 最早 (earliest) and the list restarts from
		// page one, oldest first.
		click(detail, R.id.ll_new);
		assertEquals("最早", text(detail, R.id.tv_new));
		waitUntil("oldest comments", () -> count(comments) == 5 && texts(comments, R.id.tv_content).get(0).equals("c1"));
		assertEquals("[c1, c2, c3, c4, c5]", texts(comments, R.id.tv_content).toString());
		morePages(detail);
		waitUntil("newer comments", () -> count(comments) == 7);
		assertEquals("[c1, c2, c3, c4, c5, c6, c7]", texts(comments, R.id.tv_content).toString());
	}

	/** Comment on a theme: login gate, empty and sensitive text refused, then text with two photos, then with one more. */
	@Test
	public void commentWithTextAndPictures() throws Exception {
		String author = otherUser("13900000411");
		themes(author, "201", "周末看房");
		ThemeDetailActivity detail = openNewestTheme(start(null));
		waitUntil("theme without comments", () -> text(detail, R.id.tv_content).equals("周末看房")
				&& detail.findViewById(R.id.rl_no_data_content).getVisibility() == View.VISIBLE);

		// Sending while logged out opens login; logInThrough returns to the detail, where an empty
		// input is then refused.
		click(detail, R.id.btn_send);
		logInThrough(next(detail), "13900000041");
		click(detail, R.id.btn_send);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.et_input, "这里可以办证");
		click(detail, R.id.btn_send);
		// The sensitive-word refusal arrives asynchronously, so it is waited for.
		waitUntil("sensitive word", () -> "内容含有敏感词，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));

		type(detail, R.id.et_input, "采光很好");
		click(detail, R.id.iv_image);
		// Pictures of 1600 by 1200 and 120 by 90 pixels are picked; the counter reads 2/9 and two
		// thumbnails show.
		pickPictures(detail, jpeg("room.jpg", 1600, 1200), jpeg("view.jpg", 120, 90));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_priview_image).getVisibility());
		assertEquals("2/9", text(detail, R.id.tv_show_num));
		assertEquals(2, count((RecyclerView) detail.findViewById(R.id.rcv_pre_image)));
		// Sending happens only once compressed(1) holds; the second comment waits on compressed(2)
		// the same way.
		waitUntil("compressed", () -> compressed(1));
		click(detail, R.id.btn_send);
		RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rcv_view);
		waitUntil("comment listed", () -> count(comments) == 1);
		assertEquals("采光很好", texts(comments, R.id.tv_content).get(0));
		assertEquals("用户0041", texts(comments, R.id.tv_name).get(0));
		assertEquals(2, count((RecyclerView) row(comments, 0).findViewById(R.id.rv_image)));
		// A sent comment clears the input and hides the preview.
		assertEquals("", text(detail, R.id.et_input));
		assertEquals(View.GONE, detail.findViewById(R.id.rl_priview_image).getVisibility());

		type(detail, R.id.et_input, "再补一张");
		// the picture button next to the input (the comments' pictures carry the same id)
		assertTrue(((View) detail.findViewById(R.id.et_input).getParent()).findViewById(R.id.iv_image).performClick());
		pickPictures(detail, jpeg("balcony.jpg", 1600, 1200));
		waitUntil("compressed", () -> compressed(2));
		click(detail, R.id.btn_send);
		waitUntil("second comment listed", () -> count(comments) == 2);
		// The list reloads newest first, and the new comment's row holds only its one picture.
		assertEquals("[再补一张, 采光很好]", texts(comments, R.id.tv_content).toString());
		assertEquals(1, count((RecyclerView) row(comments, 0).findViewById(R.id.rv_image)));
	}

	/** After a comment the list starts again from its first page, so pulling up brings the older comments. */
	@Test
	public void commentThenOlderComments() {
		String author = otherUser("13900000412");
		themes(author, "201", "物业费多少");
		String theme = newestTheme(author, "201");
		for (int i = 1; i <= 5; i++) {
			as(author, "comments_reply", "theme", theme, "content", "c" + i);
		}
		ThemeDetailActivity detail = openNewestTheme(start("13900000413"));
		RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rcv_view);
		waitUntil("theme and comments", () -> count(comments) == 5 && text(detail, R.id.tv_content).equals("物业费多少"));
		type(detail, R.id.et_input, "两块五");
		click(detail, R.id.btn_send);
		// With five rows per page, the new comment takes the first slot and pushes c1 to page two.
		waitUntil("comment listed", () -> count(comments) == 5 && texts(comments, R.id.tv_content).get(0).equals("两块五"));
		morePages(detail);
		waitUntil("older comments", () -> count(comments) == 6);
		assertEquals("[两块五, c5, c4, c3, c2, c1]", texts(comments, R.id.tv_content).toString());
	}

	/** Like a comment: the heart and count change at once, and the list read again shows the like. */
	@Test
	public void likeComment() {
		String author = otherUser("13900000421");
		themes(author, "201", "楼间距大吗");
		String theme = newestTheme(author, "201");
		as(author, "comments_reply", "theme", theme, "content", "很大");
		MainActivity main = start("13900000042");
		ThemeDetailActivity detail = openNewestTheme(main);
		RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rcv_view);
		waitUntil("comments", () -> count(comments) == 1);
		assertEquals("0", texts(comments, R.id.tv_zan_bumber).get(0));

		// Toast, count and heart change on the tap itself, before the server has stored the like.
		tap(comments, 0, R.id.rl_dianzan);
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", texts(comments, R.id.tv_zan_bumber).get(0));
		assertEquals(R.drawable.icon_like_h, image(row(comments, 0), R.id.iv_dianzan));
		// the request has no answer on screen: wait until the server has it, then open the theme again
		waitUntil("like stored", () -> as(author, "comments_list", "themeId", theme, "currentPage", "1")
				.getAsJsonArray("object").get(0).getAsJsonObject().get("laudNum").getAsString().equals("1"));
		// Opened again from the same main screen, the comments are fetched anew, so the stored
		// like shows on fresh rows.
		ThemeDetailActivity again = openNewestTheme(main);
		RecyclerView listed = (RecyclerView) again.findViewById(R.id.rcv_view);
		waitUntil("comments read again", () -> count(listed) == 1);
		assertEquals("1", texts(listed, R.id.tv_zan_bumber).get(0));
		assertEquals(R.drawable.icon_like_h, image(row(listed, 0), R.id.iv_dianzan));
	}

	/** Report the theme (more → 举报) and a comment (举报 on its row); the theme a second time is refused. */
	@Test
	public void reportThemeAndComment() {
		String author = otherUser("13900000431");
		themes(author, "201", "这里有广告");
		as(author, "comments_reply", "theme", newestTheme(author, "201"), "content", "加我微信");
		ThemeDetailActivity detail = openNewestTheme(start("13900000043"));
		RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rcv_view);
		waitUntil("theme and comments", () -> count(comments) == 1 && text(detail, R.id.tv_content).equals("这里有广告"));

		// The more icon opens a dialog; 举报 (report) opens the reasons, and the ad reason is
		// chosen.
		click(detail, R.id.iv_caleadar);
		inDialog(R.id.ll_inform);
		inDialog(R.id.ll_ad);
		waitUntil("theme reported", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The comment's own report button goes straight to the reasons; other is chosen.
		tap(comments, 0, R.id.btn_informing);
		inDialog(R.id.ll_other);
		// the report dialog closes on success only
		waitUntil("comment reported", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

		// A second report of the same theme, even with another reason, gets 举报失败 (report failed).
		click(detail, R.id.iv_caleadar);
		inDialog(R.id.ll_inform);
		inDialog(R.id.ll_porn);
		waitUntil("already reported", () -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Share a theme to WeChat and Moments: the theme's page URL goes to the share service. */
	@Test
	public void shareTheme() {
		String author = otherUser("13900000441");
		themes(author, "201", "分享一个好盘");
		String theme = newestTheme(author, "201");
		ThemeDetailActivity detail = openNewestTheme(start(null));
		waitUntil("theme", () -> text(detail, R.id.tv_content).equals("分享一个好盘"));

		click(detail, R.id.iv_caleadar);
		inDialog(R.id.ll_weixin);
		// The share request holds the theme page URL with the theme id, the title 主题详情 and the
		// WeChat platform.
		assertEquals(Urls.THEME_DETAIL_URL + "?id=" + theme, ShareAction.getLastUrl());
		assertEquals("主题详情", ShareAction.getLastTitle());
		assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastPlatform());
		// Fetching that URL returns a page containing the theme's text, which ties the link to
		// this theme.
		assertTrue(WebUtil.getString(ShareAction.getLastUrl(), null, null).contains("分享一个好盘"));
		inDialog(R.id.ll_weixin_friend);
		// Moments uses the same dialog and URL; only the platform changes.
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastPlatform());
		assertEquals(Urls.THEME_DETAIL_URL + "?id=" + theme, ShareAction.getLastUrl());
	}

	/** Taps a view of the dialog shown last. */
	static void inDialog(int id) {
		// performClick returns true only when a click listener ran, so a view with none fails
		// here; idling the main looper runs the work the click posted.
		View view = ShadowDialog.getLatestDialog().findViewById(id);
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Discover → first topic → 最新 → its newest theme. */
	ThemeDetailActivity openNewestTheme(MainActivity main) {
		// topicFromDiscover opens Discover's first topic; ll_new switches it to the 最新 tab, whose
		// fragment holds the theme list.
		TopicThemeActivity page = topicFromDiscover(main, 0);
		click(page, R.id.ll_new);
		RecyclerView newest = (RecyclerView) tab(page, "最新").getView().findViewById(R.id.lv_show);
		waitUntil("topic's themes", () -> count(newest) > 0);
		// Row 0 of the newest list is the latest theme, the same one newestTheme reads from the
		// server.
		tap(newest, 0, R.id.rl_theme_detail);
		return next(page);
	}

	void morePages(Activity detail) {
		// The pull-up is given both the refresh layout and the scroll view the comments sit in.
		pullUp(detail.findViewById(R.id.sry_show), detail.findViewById(R.id.sv_view));
	}

	/** The id of the newest theme in the topic, as the server lists it. */
	String newestTheme(String token, String topicId) {
		// Asks for page 1 of the topic's newest themes under the token and returns the first
		// entry's id; a topic with no themes makes get(0) throw.
		return as(token, "topic_or_builfing_new_page", "sourceId", topicId, "currentPage", "1")
				.getAsJsonArray("object").get(0).getAsJsonObject().get("id").getAsString();
	}
}
