package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.ThemeDetailActivity;
import bbs.one.com.ypf.activity.TopicThemeActivity;

/** Jobs 40 to 44: a theme's detail and comments, commenting, liking, reporting, sharing. */
public class ThemeJobsTest extends TopicJobsBase {

	/** A theme and its comments, newest or oldest first, each with a further page; logged out. */
	@Test
	public void job40ThemeDetailAndCommentsBothOrdersWithPaging() {
		String author = otherUser("13900000401");
		themes(author, "201", "小区绿化怎么样");
		String theme = newestTheme(author, "201");
		for (int i = 1; i <= 7; i++) {
			as(author, "comments_reply", "theme", theme, "content", "c" + i);
		}
		Activity guide = launch();
		click(guide, R.id.btn_index);
		ThemeDetailActivity detail = openNewestTheme(next(guide));
		assertEquals(theme, detail.getIntent().getStringExtra("id"));
		waitUntil("theme", () -> text(detail, R.id.tv_content).equals("小区绿化怎么样"));
		assertEquals("用户0401", text(detail, R.id.tv_name));
		assertEquals("7", text(detail, R.id.tv_comment));
		assertEquals("重庆买房那些事", text(detail, R.id.btn_tag));
		RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rcv_view);
		waitUntil("newest comments", () -> count(comments) == 5);
		assertEquals("[c7, c6, c5, c4, c3]", texts(comments, R.id.tv_content).toString());
		morePages(detail);
		waitUntil("older comments", () -> count(comments) == 7);
		assertEquals("[c7, c6, c5, c4, c3, c2, c1]", texts(comments, R.id.tv_content).toString());

		click(detail, R.id.ll_new);
		assertEquals("最早", text(detail, R.id.tv_new));
		waitUntil("oldest comments", () -> count(comments) == 5 && texts(comments, R.id.tv_content).get(0).equals("c1"));
		assertEquals("[c1, c2, c3, c4, c5]", texts(comments, R.id.tv_content).toString());
		morePages(detail);
		waitUntil("newer comments", () -> count(comments) == 7);
		assertEquals("[c1, c2, c3, c4, c5, c6, c7]", texts(comments, R.id.tv_content).toString());
	}

	/** Discover → first topic → 最新 → its newest theme. */
	ThemeDetailActivity openNewestTheme(MainActivity main) {
		TopicThemeActivity page = topicFromDiscover(main, 0);
		click(page, R.id.ll_new);
		RecyclerView newest = (RecyclerView) tab(page, "最新").getView().findViewById(R.id.lv_show);
		waitUntil("topic's themes", () -> count(newest) > 0);
		tap(newest, 0, R.id.rl_theme_detail);
		return next(page);
	}

	void morePages(Activity detail) {
		pullUp(detail.findViewById(R.id.sry_show), detail.findViewById(R.id.sv_view));
	}

	/** The id of the newest theme in the topic, as the server lists it. */
	String newestTheme(String token, String topicId) {
		return as(token, "topic_or_builfing_new_page", "sourceId", topicId, "currentPage", "1")
				.getAsJsonArray("object").get(0).getAsJsonObject().get("id").getAsString();
	}
}
