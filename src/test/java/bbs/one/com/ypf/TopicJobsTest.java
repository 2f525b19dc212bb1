/*
 * End-to-end tests of topics against the server: the all-topics list, a topic's page, its hot and
 * new themes, and publishing a theme. Data is seeded through other users' server calls (follows,
 * themes, comments, likes), and the app's screens are then driven and read. Actions that need an
 * account are first tried logged out, which leads to the login screen; the page is then used again
 * after logging in. Publishing is checked from the text checks through picture picking,
 * compression and upload, down to the theme appearing in the topic and on Home.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.PublishThemeActivity;
import bbs.one.com.ypf.activity.SearchActivity;
import bbs.one.com.ypf.activity.TopicListActivity;
import bbs.one.com.ypf.activity.TopicThemeActivity;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.fragment.TopicMainFragment;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.WebUtil;

/** All topics, a topic's page, its themes, publishing a theme. */
public class TopicJobsTest extends TopicJobsBase {

	/** Discover tab → "更多话题" → all topics; follow, unfollow, open one. */
	@Test
	public void allTopicsFollowAndUnfollow() {
		MainActivity main = start("13900000036");
		RecyclerView strip = discoverTopics(main);
		// The strip's sixth entry is the link to all topics.
		assertEquals("更多话题", texts(strip, R.id.tv_name).get(5));
		tap(strip, 5, R.id.rl_topic);
		TopicListActivity all = next(main);
		RecyclerView topics = (RecyclerView) all.findViewById(R.id.rcv_topics);
		waitUntil("all topics", () -> count(topics) == 5);
		assertEquals("[重庆买房那些事, 晒晒我家装修, 学区房怎么选, 首套房贷款攻略, 江景房值不值]", texts(topics, R.id.tv_name).toString());
		// The second topic starts unfollowed in this list.
		assertEquals(R.drawable.btn_follow_white_h, image(row(topics, 1), R.id.iv_attention));

		tap(topics, 1, R.id.iv_attention);
		// In this list a followed topic shows the black icon.
		waitUntil("followed", () -> image(row(topics, 1), R.id.iv_attention) == R.drawable.btn_follow_black_n);
		tap(topics, 1, R.id.rl_content);
		TopicThemeActivity page = next(all);
		// The second row opens topic 202.
		assertEquals("202", page.getIntent().getStringExtra("id"));
		// This user's follow is the topic's only one.
		waitUntil("topic page", () -> text(page, R.id.tv_number).equals("1名小伙伴在这里"));

		tap(topics, 1, R.id.iv_attention);
		waitUntil("unfollowed", () -> image(row(topics, 1), R.id.iv_attention) == R.drawable.btn_follow_white_h);
		// The list screen's top-right button opens search.
		click(all, R.id.iv_caleadar);
		assertEquals(SearchActivity.class.getName(), started(all).getComponent().getClassName());
	}

	/** A topic's page from Discover, logged out: title, background, description, followers; follow needs login; follow and unfollow. */
	@Test
	public void topicPageAndLoginToFollow() throws Exception {
		// Another user with a picture follows topic 201 before the app starts, so the page shows
		// one follower and a single avatar.
		String fan = otherUser("13900000371");
		avatar(fan);
		as(fan, "topic_attention", "topicId", "201");
		MainActivity main = start(null);
		TopicThemeActivity page = topicFromDiscover(main, 0);
		waitUntil("topic page", () -> text(page, R.id.tv_name).equals("重庆买房那些事"));
		assertEquals("重庆买房那些事", text(page, R.id.tv_title));
		assertEquals("聊聊在重庆买房的经验与踩过的坑。", text(page, R.id.tv_msg));
		assertEquals("1名小伙伴在这里", text(page, R.id.tv_number));
		View header = page.getWindow().getDecorView();
		assertEquals(R.drawable.bg_about_the_house, image(header, R.id.iv_logo));
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_one).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.iv_two).getVisibility());

		click(page, R.id.iv_is_attention);
		// Following while logged out opens the login screen; after logging in the page is still
		// there to tap again.
		logInThrough(next(page), "13900000037");

		click(page, R.id.iv_is_attention);
		waitUntil("followed", () -> text(page, R.id.tv_number).equals("2名小伙伴在这里"));
		assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());
		// On the topic page a followed topic shows the white icon, the reverse of the all-topics
		// list.
		assertEquals(R.drawable.btn_follow_white_h, image(header, R.id.iv_is_attention));
		click(page, R.id.iv_is_attention);
		waitUntil("unfollowed", () -> text(page, R.id.tv_number).equals("1名小伙伴在这里"));
		assertEquals(R.drawable.btn_follow_black_n, image(header, R.id.iv_is_attention));
	}

	/** A topic's themes, hot and new, each with a further page; a topic with none says so. */
	@Test
	public void topicThemesHotAndNewWithPaging() throws Exception {
		String author = otherUser("13900000381");
		// Seven themes are published oldest first, t1 to t7.
		themes(author, "203", "t1", "t2", "t3", "t4", "t5", "t6", "t7");
		String reader = otherUser("13900000382");
		// hot: a like counts 1, a comment 2
		JsonObject newest = as(reader, "topic_or_builfing_new_page", "sourceId", "203", "currentPage", "1");
		String t5 = newest.getAsJsonArray("object").get(2).getAsJsonObject().get("id").getAsString();
		String t7 = newest.getAsJsonArray("object").get(0).getAsJsonObject().get("id").getAsString();
		// A comment scores 2 and a like 1, so t5 and then t7 lead the hot list, and the rest
		// follow newest first.
		as(reader, "comments_reply", "theme", t5, "content", "好");
		as(reader, "index_like_theme", "themeId", t7);

		MainActivity main = start("13900000038");
		TopicThemeActivity page = topicFromDiscover(main, 1);
		TopicMainFragment hot = tab(page, "热门");
		TopicMainFragment fresh = tab(page, "最新");
		RecyclerView hotList = (RecyclerView) hot.getView().findViewById(R.id.lv_show);
		RecyclerView newList = (RecyclerView) fresh.getView().findViewById(R.id.lv_show);
		// Pages hold five themes, so loading more brings seven.
		waitUntil("hot themes", () -> count(hotList) == 5);
		assertEquals("[t5, t7, t6, t4, t3]", texts(hotList, R.id.tv_content).toString());
		loadMore(hot.getView());
		waitUntil("hot page 2", () -> count(hotList) == 7);
		assertEquals("[t5, t7, t6, t4, t3, t2, t1]", texts(hotList, R.id.tv_content).toString());

		// Switches to the "最新" tab.
		click(page, R.id.ll_new);
		waitUntil("new themes", () -> count(newList) == 5);
		assertEquals("[t7, t6, t5, t4, t3]", texts(newList, R.id.tv_content).toString());
		loadMore(fresh.getView());
		waitUntil("new page 2", () -> count(newList) == 7);
		assertEquals("[t7, t6, t5, t4, t3, t2, t1]", texts(newList, R.id.tv_content).toString());

		// The third topic has no themes.
		TopicThemeActivity empty = topicFromDiscover(main, 2);
		View noThemes = tab(empty, "最新").getView().findViewById(R.id.rl_no_data_content);
		waitUntil("no themes", () -> noThemes.getVisibility() == View.VISIBLE);
	}

	/** Publish from a topic's page: login first; empty and sensitive text are refused; text with two photos (a third deleted) shows first in the topic (older ones on the next page) and on Home. */
	@Test
	public void publishThemeWithPictures() throws Exception {
		// Five older themes exist, so the new one plus o5 to o2 fill page one and o1 moves to page
		// two.
		themes(otherUser("13900000391"), "201", "o1", "o2", "o3", "o4", "o5");
		MainActivity main = start(null);
		TopicThemeActivity page = topicFromDiscover(main, 0);
		waitUntil("topic page", () -> text(page, R.id.tv_name).equals("重庆买房那些事"));
		// Publishing while logged out leads to login first.
		click(page, R.id.iv_pubulish);
		logInThrough(next(page), "13900000039");
		click(page, R.id.iv_pubulish);
		Intent publishing = started(page);
		assertEquals("201", publishing.getStringExtra("sourceId"));
		assertEquals("2", publishing.getStringExtra("sourceType"));
		PublishThemeActivity publish = next(page);
		assertEquals("重庆买房那些事", text(publish, R.id.send_theme_tag_text));

		click(publish, R.id.upbanner2_option);
		// Empty text is refused at once.
		assertEquals("请输入主题内容", ShadowToast.getTextOfLatestToast());
		type(publish, R.id.send_theme_content_edit, "低价办证请私信");
		click(publish, R.id.upbanner2_option);
		// The sensitive-word refusal is polled for, not read at once.
		waitUntil("sensitive word", () -> "内容含有敏感词，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));

		type(publish, R.id.send_theme_content_edit, "新家采光不错");
		GridView grid = (GridView) publish.findViewById(R.id.gridview);
		// The first grid cell opens the picture screen.
		assertTrue(grid.getChildAt(0).findViewById(R.id.child_iv).performClick());
		pickPictures(publish, jpeg("living.jpg", 1600, 1200), jpeg("kitchen.jpg", 120, 90), jpeg("hall.jpg", 120, 90));
		// Three pictures give four cells; deleting one leaves three.
		assertEquals(4, grid.getAdapter().getCount());
		// For these three pictures exactly one compressed file is expected.
		waitUntil("compressed", () -> compressed(1));
		// A deleted picture is neither uploaded nor counted: the theme is posted once, with two.
		grid.getChildAt(2).findViewById(R.id.child_delete).performClick();
		assertEquals(3, grid.getAdapter().getCount());
		// Either count is accepted after the delete.
		waitUntil("compressed", () -> compressed(1) || compressed(2));
		// Upload events are counted only while publishing.
		MeJobsTest.Uploads uploads = new MeJobsTest.Uploads();
		EventBus.getDefault().register(uploads);
		click(publish, R.id.upbanner2_option);
		waitUntil("published", () -> publish.isFinishing());
		// Lets late upload events arrive before unregistering.
		idle(300);
		EventBus.getDefault().unregister(uploads);
		assertEquals("the deleted picture is not uploaded", 2, uploads.keys.size());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// No compressed files are left afterwards.
		assertTrue("compressed copies deleted", compressed(0));

		RecyclerView newest = (RecyclerView) tab(page, "最新").getView().findViewById(R.id.lv_show);
		// Waits until the new theme heads a full first page.
		waitUntil("topic's new themes", () -> count(newest) == 5 && texts(newest, R.id.tv_content).get(0).equals("新家采光不错"));
		assertEquals("[新家采光不错, o5, o4, o3, o2]", texts(newest, R.id.tv_content).toString());
		RecyclerView pictures = (RecyclerView) row(newest, 0).findViewById(R.id.rv_image);
		assertEquals(2, count(pictures));
		loadMore(tab(page, "最新").getView());
		waitUntil("older themes", () -> count(newest) == 6);
		assertEquals("o1", texts(newest, R.id.tv_content).get(5));
		RecyclerView home = (RecyclerView) fragment(main, IndexFragment.class).getView().findViewById(R.id.rcv_theme_list);
		// Home's theme list shows the new theme first as well.
		waitUntil("home feed", () -> count(home) > 0 && texts(home, R.id.tv_content).get(0).equals("新家采光不错"));
	}

	/** Another user gives their account a picture, as on their phone. */
	void avatar(String token) throws Exception {
		Map<String, String> headers = new HashMap<>();
		headers.put("token", token);
		// A one-element array lets the callback set the flag. A failed upload leaves it false, and
		// the wait then fails.
		final boolean[] done = {false};
		WebUtil.uploadImageTwo((ok, data) -> done[0] = ok, null, Urls.UPLOAD_HEAD_ICON_URL,
				new File(jpeg("head.jpg", 200, 200)), "headPhoto", new HashMap<String, String>(), headers);
		waitUntil("avatar", () -> done[0]);
	}
}
