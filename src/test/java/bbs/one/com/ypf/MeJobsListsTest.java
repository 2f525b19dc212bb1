package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import bbs.one.com.ypf.activity.ThemeDetailActivity;
import bbs.one.com.ypf.fragment.PersonalFragment;
import bbs.one.com.ypf.util.LoginManager;

/** My themes, the themes I liked, my comments. */
public class MeJobsListsTest extends MeJobsBase {

	@Test
	public void myThemesPageOnAndOpen() {
		PersonalFragment tab = meTab("13900000011");
		// Six themes are one more than the first page holds, so the second pullUp has exactly one
		// row to add.
		publish(LoginManager.getToken(), "一", "二", "三", "四", "五", "六");
		List<String> ids = themeIds(LoginManager.getToken(), LoginManager.getId());
		click(tab, R.id.rl_theme);
		Activity mine = next(main);
		RecyclerView list = (RecyclerView) mine.findViewById(R.id.rcv_he_theme);
		waitUntil("first page", () -> count(list) == 5);
		// Rows run newest first: "六" was published last and sits at row 0.
		assertEquals("六", rowText(list, 0, R.id.tv_content));
		pullUp(mine, R.id.srl_show);
		waitUntil("second page", () -> count(list) == 6);
		pullUp(mine, R.id.srl_show);
		// The third pull finds nothing new; the list keeps its six rows and only the toast
		// changes.
		waitUntil("no more", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, count(list));
		row(list, 5).findViewById(R.id.rl_theme_detail).performClick();
		// Row 5 is the oldest theme, so this check relies on themeIds listing ids in the same
		// order as the screen.
		assertDetail(mine, ids.get(5));
	}

	@Test
	public void likedThemesOpenTheRowTapped() {
		String author = otherUser("13900000019");
		// The themes belong to a second account, so the liked list holds another user's posts
		// rather than the tester's own.
		publish(author, "甲", "乙", "丙", "丁", "戊", "己");
		PersonalFragment tab = meTab("13900000012");
		List<String> ids = themeIds(LoginManager.getToken(), otherId(author));
		// Liking all six ids gives the liked list the same six rows, five on the first page and
		// one on the second.
		for (String id : ids) {
			as(LoginManager.getToken(), "index_like_theme", "themeId", id);
		}
		click(tab, R.id.rl_zan_theme);
		Activity liked = next(main);
		RecyclerView list = (RecyclerView) liked.findViewById(R.id.rcv_show);
		waitUntil("first page", () -> count(list) == 5);
		pullUp(liked, R.id.srl_show);
		waitUntil("second page", () -> count(list) == 6);
		String content = rowText(list, 5, R.id.tv_content);
		row(list, 5).findViewById(R.id.rl_content).performClick();
		Intent detail = shadowOf(liked).getNextStartedActivity();
		// The row's text is compared with the server's detail for the id the intent carries, which
		// ties the tap to the right theme, not just to a detail screen.
		assertEquals(content, as(LoginManager.getToken(), "theme_native_detail", "id", detail.getStringExtra("id"))
				.getAsJsonObject("object").get("content").getAsString());
		// The avatar of the same row opens the author's profile, identified by the userId extra.
		row(list, 5).findViewById(R.id.civ_icon).performClick();
		assertEquals(otherId(author), shadowOf(liked).getNextStartedActivity().getStringExtra("userId"));
	}

	@Test
	public void myCommentsDeleteAndOpen() {
		String author = otherUser("13900000029");
		publish(author, "求推荐学区房");
		PersonalFragment tab = meTab("13900000013");
		String theme = themeIds(LoginManager.getToken(), otherId(author)).get(0);
		as(LoginManager.getToken(), "comments_reply", "theme", theme, "content", "金开学府不错");
		// The second reply is newer, so it is expected at row 0 and is the one deleted below.
		as(LoginManager.getToken(), "comments_reply", "theme", theme, "content", "江山云著也行");
		click(tab, R.id.rl_pinglun);
		Activity comments = next(main);
		RecyclerView list = (RecyclerView) comments.findViewById(R.id.rcv_show);
		waitUntil("my comments", () -> count(list) == 2);
		assertEquals("江山云著也行", rowText(list, 0, R.id.tv_title));
		row(list, 0).findViewById(R.id.iv_delete).performClick();
		// Both the toast and the shorter list are awaited, so the check holds only once the row is
		// really gone.
		waitUntil("deleted", () -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()) && count(list) == 1);
		assertEquals("金开学府不错", rowText(list, 0, R.id.tv_title));
		row(list, 0).findViewById(R.id.rl_theme_content).performClick();
		assertDetail(comments, theme);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks one start and a
	 * second call would see the next one.
	 */
	void assertDetail(Activity from, String themeId) {
		Intent detail = shadowOf(from).getNextStartedActivity();
		assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(themeId, detail.getStringExtra("id"));
	}

}
