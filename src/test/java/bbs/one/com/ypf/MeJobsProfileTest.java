/*
 * Exercises the personal-data screen opened from the Me tab, its nickname and signature editors,
 * the avatar upload, and another user's profile reached through the fans list. openData keeps the
 * tab and the intent that opened the data screen in fields. Tests that need the tab to refresh
 * hand the data screen's result back to the main activity with receiveResult. Edits are made
 * through the UI and then checked against what modify_user_detail returns for the current token.
 * Where an editor returns a result, its code and intent are passed to the caller by hand, and the
 * caller's labels are then checked.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bbs.one.com.ypf.activity.FriendPersonalActivity;
import bbs.one.com.ypf.activity.ModifyNickNameActivity;
import bbs.one.com.ypf.activity.PersonalDataActivity;
import bbs.one.com.ypf.activity.SignNatureActivity;
import bbs.one.com.ypf.fragment.AttentionBuildFragment;
import bbs.one.com.ypf.fragment.AttentionTopicFragment;
import bbs.one.com.ypf.fragment.HeThemeFragment;
import bbs.one.com.ypf.fragment.PersonalFragment;
import bbs.one.com.ypf.util.LoginManager;

/** Editing my profile, my avatar, my nickname and my signature; the profile of another user. */
public class MeJobsProfileTest extends MeJobsBase {

	/**
	 * Set by openData; tests that later deliver a result to main or read the tab must call
	 * openData, or set this themselves, first.
	 */
	PersonalFragment tab;
	/**
	 * The request that started the data screen, reused when its result is handed back to main so
	 * the result matches that request.
	 */
	Intent dataIntent;

	PersonalDataActivity openData(String phone) {
		tab = meTab(phone);
		click(tab, R.id.rl_personal_data);
		dataIntent = started(main);
		PersonalDataActivity data = next(main);
		// The nickname label starts with "用户" once the profile has loaded, as the default names
		// such as "用户0001" do, so this marks the end of the load.
		waitUntil("profile loaded", () -> text(data, R.id.tv_nickname).startsWith("用户"));
		return data;
	}

	@Test
	public void editProfileFieldsAndSave() {
		PersonalDataActivity data = openData("13900000031");
		click(data, R.id.rl_xingbie);
		pick("女");
		click(data, R.id.rl_birthday);
		pick("1990年", "3月", "5日");
		idle(200);
		click(data, R.id.rl_area);
		pick("浙江省", "杭州市", "西湖区");
		assertEquals("浙江省", text(data, R.id.tv_province));
		assertEquals("西湖区", text(data, R.id.tv_area));

		click(data, R.id.rl_tag);
		RecyclerView tags = (RecyclerView) data.findViewById(R.id.rcv_tag);
		// The tag catalogue holds nine entries. Five rows are tapped, yet the saved labels below
		// name four of them; tv_tag_one and tv_tag_four show the first and last.
		waitUntil("tag catalogue", () -> count(tags) == 9);
		for (int i = 0; i < 5; i++) {
			row(tags, i).findViewById(R.id.rl_tag).performClick();
		}
		click(data, R.id.btn_save);
		assertEquals("学区房", text(data, R.id.tv_tag_one));
		assertEquals("低总价", text(data, R.id.tv_tag_four));

		click(data, R.id.upbanner2_option);
		waitUntil("saved", data::isFinishing);
		JsonObject me = as(LoginManager.getToken(), "modify_user_detail").getAsJsonObject("object");
		assertEquals("F", me.get("sex").getAsString());
		// The birthday is stored as year, month, day, hour and minute digits: 1990-03-05 gives
		// "199003050000", and the reopened screen shows it as "1990-03-05".
		assertEquals("199003050000", me.get("birthday").getAsString());
		// The address joins province, city and district with no separator, while the screen keeps
		// them in three labels.
		assertEquals("浙江省杭州市西湖区", me.get("address").getAsString());
		// Each label is followed by a comma, including the last one.
		assertEquals("学区房,地铁房,江景房,低总价,", me.get("labels").getAsString());

		// Handing the saved result to main before reopening shows that the reopened screen reads
		// the stored profile, not what was typed.
		shadowOf(main).receiveResult(dataIntent, shadowOf(data).getResultCode(), null);
		click(tab, R.id.rl_personal_data);
		PersonalDataActivity again = next(main);
		waitUntil("reopened", () -> "女".equals(text(again, R.id.tv_sex)));
		assertEquals("1990-03-05", text(again, R.id.tv_birth_time));
		assertEquals("杭州市", text(again, R.id.tv_city));
	}

	@Test
	public void avatarFromCameraIsUploaded() throws Exception {
		PersonalDataActivity data = openData("13900000032");
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// A camera activity is registered for ACTION_IMAGE_CAPTURE in the default category.
		// Without it, no activity would resolve for the capture intent the app sends.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.camera", "Camera"));
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.camera", "Camera"), filter);
		// A gallery pick that is cancelled uploads nothing.
		click(data, R.id.civ_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_choise_album).performClick();
		shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(data, R.id.civ_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_modify_head).performClick();
		Intent camera = shadowOf(data).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The result below carries no data, so the picture the camera would have taken is written
		// to __tmp_avatar.jpg in external storage first, as a 1400 by 300 JPEG.
		jpeg(new File(Environment.getExternalStorageDirectory(), "__tmp_avatar.jpg"), 1400, 300);
		shadowOf(data).receiveResult(camera, Activity.RESULT_OK, null);
		waitUntil("uploaded", () -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
		String head = as(LoginManager.getToken(), "modify_user_detail").getAsJsonObject("object").get("headPhoto").getAsString();
		// headPhoto may be a full URL or a path on the server; a path is appended to BASE_URL
		// after a slash.
		byte[] stored = MeJobsTest.bytes(head.startsWith("http") ? head : bbs.one.com.ypf.resource.Urls.BASE_URL + "/" + head);
		// The stored file must begin with 0xFF 0xD8, the JPEG start-of-image marker.
		assertTrue(stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);

		// The Me tab behind this screen takes the new avatar at once.
		android.widget.ImageView avatar = (android.widget.ImageView) tab.getView().findViewById(R.id.civ_icon);
		// The tab's avatar counts as updated once its drawable is no longer the placeholder
		// resource.
		waitUntil("avatar on the Me tab", () -> avatar.getDrawable() != null
				&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.icon_head_portrait_small);
	}

	@Test
	public void nicknameCheckedThenChangedOncePerMonth() {
		PersonalDataActivity data = openData("13900000033");
		click(data, R.id.rl_nickname);
		// peek leaves the intent queued, so next(data) can still open the nickname screen while
		// this copy is kept for receiveResult.
		Intent open = shadowOf(data).peekNextStartedActivity();
		Activity nick = next(data);
		assertTrue(nick instanceof ModifyNickNameActivity);
		type(nick, R.id.et_name, "专业办证");
		click(nick, R.id.upbanner2_option);
		waitUntil("sensitive word", () -> nick.getString(R.string.mingan_str).equals(ShadowToast.getTextOfLatestToast()));
		type(nick, R.id.et_name, "看房小王");
		click(nick, R.id.upbanner2_option);
		waitUntil("changed", nick::isFinishing);
		// The nickname screen reports success with result code 5, and that code and its intent are
		// passed on so the data screen shows the new name.
		assertEquals(5, shadowOf(nick).getResultCode());
		shadowOf(data).receiveResult(open, 5, shadowOf(nick).getResultIntent());
		assertEquals("看房小王", text(data, R.id.tv_nickname));

		click(data, R.id.rl_nickname);
		Activity second = next(data);
		type(second, R.id.et_name, "看房老王");
		click(second, R.id.upbanner2_option);
		// A second change in the same month is refused, and the server keeps the first new name.
		waitUntil("refused", () -> "修改失败,一月只能修改一次".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("看房小王", as(LoginManager.getToken(), "modify_user_detail").getAsJsonObject("object").get("nickName").getAsString());
	}

	@Test
	public void signatureCheckedReturnedAndSaved() {
		PersonalDataActivity data = openData("13900000034");
		click(data, R.id.rl_signure);
		Intent open = shadowOf(data).peekNextStartedActivity();
		SignNatureActivity sign = next(data);
		click(sign, R.id.btn_save);
		// The empty-signature toast is asserted right away with no wait, unlike the sensitive-word
		// check below.
		assertEquals("签名不能为空!", ShadowToast.getTextOfLatestToast());
		type(sign, R.id.et_name, "出售枪支");
		click(sign, R.id.btn_save);
		waitUntil("sensitive word", () -> "签名包含敏感词汇，请修改后提交~".equals(ShadowToast.getTextOfLatestToast()));
		type(sign, R.id.et_name, "安居乐业");
		click(sign, R.id.btn_save);
		waitUntil("returned", sign::isFinishing);
		// The signature only comes back to the data screen here; it reaches the server when the
		// data screen is saved next.
		shadowOf(data).receiveResult(open, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals("安居乐业", text(data, R.id.tv_sign));
		click(data, R.id.upbanner2_option);
		waitUntil("saved", data::isFinishing);
		shadowOf(main).receiveResult(dataIntent, shadowOf(data).getResultCode(), null);
		// The Me tab shows the signature only after the data screen's result has reached main.
		waitUntil("Me tab shows it", () -> "安居乐业".equals(text(tab, R.id.tv_nature)));
	}

	@Test
	public void anotherUsersProfileFollowAndUnfollow() {
		String other = otherUser("13900000135");
		publish(other, "看了江山云著", "样板间不错");
		// The other user follows one build and one topic here, and follows the tester below, which
		// gives three entries for the regard count.
		as(other, "build_attention", "buildId", "101");
		as(other, "topic_attention", "topicId", "204");
		as(other, "modify_user_info", "autograph", "刚需上车");
		tab = meTab("13900000035");
		// This follow is made after meTab, so it is the tester's id that gets a fan.
		as(other, "attention_fans", "followUserId", LoginManager.getId());
		click(tab, R.id.rl_fans);
		Activity fans = next(main);
		RecyclerView fanList = (RecyclerView) fans.findViewById(R.id.rcv_topics);
		waitUntil("fans", () -> count(fanList) == 1);
		row(fanList, 0).findViewById(R.id.rl_content).performClick();
		FriendPersonalActivity friend = next(fans);
		waitUntil("profile", () -> "用户0135".equals(text(friend, R.id.tv_name)));
		assertEquals("刚需上车", text(friend, R.id.tv_nature));
		assertEquals("2", text(friend, R.id.tv_theme));
		// 3 counts everything the other user follows: build 101, topic 204 and the tester.
		assertEquals("3", text(friend, R.id.tv_regard));
		assertEquals("0", text(friend, R.id.tv_fans));
		RecyclerView themes = (RecyclerView) fragment(friend, HeThemeFragment.class).getView().findViewById(R.id.rcv_he_theme);
		RecyclerView builds = (RecyclerView) fragment(friend, AttentionBuildFragment.class).getView().findViewById(R.id.rcv_building);
		RecyclerView topics = (RecyclerView) fragment(friend, AttentionTopicFragment.class).getView().findViewById(R.id.rcv_topics);
		// The three tab fragments load on their own, so all three counts are awaited together.
		waitUntil("tabs", () -> count(themes) == 2 && count(builds) == 1 && count(topics) == 1);
		// The newer of the two themes, "样板间不错", comes first.
		assertEquals("样板间不错", rowText(themes, 0, R.id.tv_content));
		assertEquals("江山云著", rowText(builds, 0, R.id.tv_name));
		assertEquals("首套房贷款攻略", rowText(topics, 0, R.id.tv_name));

		click(friend, R.id.iv_attention);
		// The follow toast is shown at once, while the fan count is updated later and is awaited.
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		waitUntil("followed", () -> "1".equals(text(friend, R.id.tv_fans)));
		click(friend, R.id.iv_attention);
		waitUntil("unfollowed", () -> "0".equals(text(friend, R.id.tv_fans)));
		// After the unfollow, the tester's own list of followed people is empty on the server.
		assertEquals(0, as(LoginManager.getToken(), "user_focus_people", "userId", LoginManager.getId(), "currentPage", "1")
				.getAsJsonArray("object").size());
	}
}
