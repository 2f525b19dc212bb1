/*
 * Tests the Me tab's follow and fans screens against the server. Each test logs in through meTab,
 * which sets `main`, and prepares the server state with `as` calls or other users' tokens. It then
 * opens a screen from the tab with next(main) and waits for the list to load. Rows are read with
 * row and rowText, which first lay the list out so its holders exist. Taps are checked through the
 * intent the screen started or a later server query.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.activity.FriendPersonalActivity;
import bbs.one.com.ypf.activity.TopicThemeActivity;
import bbs.one.com.ypf.fragment.PersonalBuildFragment;
import bbs.one.com.ypf.fragment.PersonalFragment;
import bbs.one.com.ypf.fragment.PersonalTopicFragment;
import bbs.one.com.ypf.fragment.PersonalUserFragment;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.ProgressHUD;

/** What I follow (buildings, topics, users), the building display level, my fans. */
public class MeJobsFollowsTest extends MeJobsBase {

	@Test
	public void followedBuildingsListAndOpen() {
		PersonalFragment tab = meTab("13900000021");
		// Both follows are stored before the follow screen is opened, so its first load already
		// includes them.
		as(LoginManager.getToken(), "build_attention", "buildId", "102");
		as(LoginManager.getToken(), "build_attention", "buildId", "104");
		click(tab, R.id.rl_guanzhu);
		Activity follows = next(main);
		// Looks for the list inside the building fragment's view with this file's list(Fragment,
		// int).
		RecyclerView list = list(fragment(follows, PersonalBuildFragment.class), R.id.rcv_building);
		waitUntil("followed buildings", () -> count(list) == 2);
		assertEquals("滨江壹号", rowText(list, 0, R.id.tv_name));
		assertEquals("预售", rowText(list, 0, R.id.btn_zaishou));
		assertEquals("九龙悦府", rowText(list, 1, R.id.tv_name));
		// Row 1 is building 104, so the started screen must carry that id.
		row(list, 1).findViewById(R.id.rl_content).performClick();
		Intent open = shadowOf(follows).getNextStartedActivity();
		assertEquals(BuildingThemeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("104", open.getStringExtra("id"));
	}

	@Test
	public void followedTopicsUnfollowUntilNoneLeft() {
		PersonalFragment tab = meTab("13900000022");
		as(LoginManager.getToken(), "topic_attention", "topicId", "203");
		// The follow was made after the tab loaded its counts. Leaving and returning through the
		// stored controller makes the tab show the new count.
		comeBack();
		waitUntil("follow count", () -> "1".equals(text(tab, R.id.tv_regard)));
		click(tab, R.id.rl_guanzhu);
		Activity follows = next(main);
		// Switches the follow screen to its topics tab before the topic fragment is read.
		click(follows, R.id.ll_topic);
		PersonalTopicFragment topics = fragment(follows, PersonalTopicFragment.class);
		RecyclerView list = list(topics, R.id.rcv_topics);
		waitUntil("followed topics", () -> count(list) == 1);
		assertEquals("学区房怎么选", rowText(list, 0, R.id.tv_name));
		row(list, 0).findViewById(R.id.rl_content).performClick();
		Intent open = shadowOf(follows).getNextStartedActivity();
		assertEquals(TopicThemeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("203", open.getStringExtra("id"));

		// Tapping the follow icon unfollows the only topic. The list then empties and the no-data
		// view shows.
		row(list, 0).findViewById(R.id.iv_is_attention).performClick();
		waitUntil("no topics left", () -> topics.getView().findViewById(R.id.rl_no_data_content).getVisibility() == View.VISIBLE);
		assertEquals(0, count(list));
		// The Me tab's count drops back to 0 with no comeBack call.
		waitUntil("Me tab count follows", () -> "0".equals(text(tab, R.id.tv_regard)));
	}

	@Test
	public void followedUsersPageOnAndUnfollowTheRowTapped() {
		List<String> names = new ArrayList<>();
		List<String> tokens = new ArrayList<>();
		// Six other users are created, one more than the first page of the list holds.
		for (int i = 1; i <= 6; i++) {
			tokens.add(otherUser("1390000013" + i));
			names.add("用户013" + i);
		}
		PersonalFragment tab = meTab("13900000023");
		for (String token : tokens) {
			// The logged-in user follows each of the six through the server.
			as(LoginManager.getToken(), "attention_fans", "followUserId", otherId(token));
		}
		click(tab, R.id.rl_guanzhu);
		Activity follows = next(main);
		click(follows, R.id.ll_user);
		PersonalUserFragment users = fragment(follows, PersonalUserFragment.class);
		RecyclerView list = list(users, R.id.rcv_topics);
		// The first load shows five rows, and pulling up loads the sixth.
		waitUntil("first page", () -> count(list) == 5);
		pullUp(follows, users.getView().findViewById(R.id.srl_show));
		waitUntil("second page", () -> count(list) == 6);
		String last = rowText(list, 5, R.id.tv_name);
		// Unfollows the sixth row. The list reloads to five rows, which must not include that
		// name.
		row(list, 5).findViewById(R.id.iv_cancel_user).performClick();
		waitUntil("reloaded", () -> count(list) == 5);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			shown.add(rowText(list, i, R.id.tv_name));
		}
		assertFalse(shown + " still shows " + last, shown.contains(last));
		// The server's first page then holds the five users still followed.
		assertEquals(5, as(LoginManager.getToken(), "user_focus_people", "userId", LoginManager.getId(), "currentPage", "1")
				.getAsJsonArray("object").size());
	}

	@Test
	public void buildingDisplayLevelIsSet() {
		PersonalFragment tab = meTab("13900000024");
		as(LoginManager.getToken(), "build_attention", "buildId", "101");
		as(LoginManager.getToken(), "build_attention", "buildId", "102");
		click(tab, R.id.rl_guanzhu);
		Activity follows = next(main);
		idle(100);
		click(follows, R.id.iv_choise_building);
		// A ProgressHUD is also a dialog, so the wait skips it until the building picker appears.
		waitUntil("picker", () -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressHUD));
		// Selects that building in the picker's first column and confirms.
		pick("滨江壹号");
		waitUntil("level set", () -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
		JsonArray levels = as(LoginManager.getToken(), "setting_build_list").getAsJsonArray("object");
		// The building chosen is the first entry of the server's level list.
		assertEquals("滨江壹号", levels.get(0).getAsJsonObject().getAsJsonObject("building").get("buildingName").getAsString());
	}

	@Test
	public void fansFollowBackAndOpenProfile() {
		// The fan is created before login, and follows me after the Me tab has loaded.
		String fan = otherUser("13900000141");
		PersonalFragment tab = meTab("13900000025");
		as(fan, "attention_fans", "followUserId", LoginManager.getId());
		click(tab, R.id.rl_fans);
		Activity fans = next(main);
		RecyclerView list = (RecyclerView) fans.findViewById(R.id.rcv_topics);
		waitUntil("fans", () -> count(list) == 1);
		assertEquals("用户0141", rowText(list, 0, R.id.tv_name));
		assertEquals("关注", rowText(list, 0, R.id.btn_attention));
		row(list, 0).findViewById(R.id.btn_attention).performClick();
		// Following back changes the row's button text. The wait requires the list to still hold
		// the one row.
		waitUntil("followed back", () -> count(list) == 1 && "取消关注".equals(rowText(list, 0, R.id.btn_attention)));
		// After the follow-back, the server reports flagTag 1 for the fan.
		assertEquals("1", as(LoginManager.getToken(), "personal_info", "userId", otherId(fan)).getAsJsonObject("object")
				.get("flagTag").getAsString());
		row(list, 0).findViewById(R.id.rl_content).performClick();
		// Tapping the row opens the fan's profile, with the fan's id as the userId extra.
		Intent open = shadowOf(fans).getNextStartedActivity();
		assertEquals(FriendPersonalActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(otherId(fan), open.getStringExtra("userId"));
	}

	/**
	 * Looks inside the given fragment's view, unlike view(), which searches the whole screen.
	 */
	static RecyclerView list(android.support.v4.app.Fragment f, int id) {
		return (RecyclerView) f.getView().findViewById(id);
	}
}
