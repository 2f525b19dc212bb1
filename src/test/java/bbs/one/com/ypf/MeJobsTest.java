/*
 * Covers the Me tab itself: the counts and signature in its header, the unread red dot, and the
 * logged-out state that routes taps to a login screen. It also covers the screens reached from the
 * tab's rows: invite, settings, about, electronic account, feedback and messages. Tests seed data
 * with as and publish, drive screens by tapping views, then check the UI against what reached the
 * server, the share layer or the upload events. The static helpers at the end fetch URLs through
 * java.net.URL, search a view tree for a WebView and pull a data-json attribute out of a page.
 * Uploads collects object keys from EventBus upload events.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bbs.one.com.ypf.activity.AccountActivity;
import bbs.one.com.ypf.activity.BackLoginActivity;
import bbs.one.com.ypf.activity.ModifyPassActivity;
import bbs.one.com.ypf.activity.MyThemeActivity;
import bbs.one.com.ypf.activity.SelectPictureActivity;
import bbs.one.com.ypf.activity.SettingActivity;
import bbs.one.com.ypf.activity.ValiadateOldMobileActivity;
import bbs.one.com.ypf.bean.OSSEventBusBean;
import bbs.one.com.ypf.fragment.PersonalFragment;
import bbs.one.com.ypf.fragment.RemindFragment;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;

/** The Me tab's summary, its login gate, and the screens of its lower rows. */
public class MeJobsTest extends MeJobsBase {

	@Test
	public void profileSummaryShowsCountsSignatureAndRedDot() {
		String fan = otherUser("13900000009");
		Activity login = login("13900000001", "123456");
		String me = LoginManager.getId();
		String myToken = LoginManager.getToken();
		// Seeding gives one fan, one followed topic, a signature, two themes and one like on the
		// first theme, which are the 1, 1, 2 and 1 asserted below.
		as(fan, "attention_fans", "followUserId", me);
		as(myToken, "topic_attention", "topicId", "201");
		as(myToken, "modify_user_info", "autograph", "买房看这里");
		publish(myToken, "第一帖", "第二帖");
		as(fan, "index_like_theme", "themeId", themeIds(myToken, me).get(0));

		// Main is built only after seeding, so the tab's first load already sees every count.
		main = mainAfter(login);
		click(main, R.id.ll_personal);
		PersonalFragment tab = fragment(main, PersonalFragment.class);
		waitUntil("profile", () -> "买房看这里".equals(text(tab, R.id.tv_nature)));
		assertEquals("用户0001", text(tab, R.id.tv_name));
		assertEquals("1", text(tab, R.id.tv_fans));
		assertEquals("2", text(tab, R.id.tv_theme));
		assertEquals("1", text(tab, R.id.tv_regard));
		assertEquals("被赞1次", text(tab, R.id.tv_zan));
		assertEquals("5", text(tab, R.id.tv_news));
		View dot = tab.getView().findViewById(R.id.vv_circle);
		assertEquals("first load: no earlier count, no red dot", View.GONE, dot.getVisibility());

		// Reading the type 1 notices takes the unread count from 5 to 3. Because it now differs
		// from the count of the first load, both dots turn on.
		as(myToken, "infomation_detail", "noticeType", "1");
		comeBack();
		waitUntil("count changed", () -> "3".equals(text(tab, R.id.tv_news)));
		assertEquals(View.VISIBLE, dot.getVisibility());
		// vv_cicle is the dot on the main activity, separate from the tab's own vv_circle.
		assertEquals(View.VISIBLE, main.findViewById(R.id.vv_cicle).getVisibility());
	}

	@Test
	public void loggedOutTapOpensLoginThatReloadsTheTab() {
		// The account exists but is not logged in, so entering main through the guide leaves the
		// tab in its logged-out state.
		register("13900000002", "123456");
		Activity guide = launch();
		click(guide, R.id.btn_index);
		main = next(guide);
		click(main, R.id.ll_personal);
		PersonalFragment tab = fragment(main, PersonalFragment.class);
		waitUntil("logged-out look", () -> "点击登录".equals(text(tab, R.id.tv_name)));

		click(tab, R.id.rl_theme);
		// The request for the login screen is kept so its result can be handed back to main below.
		Intent gate = started(main);
		assertEquals(BackLoginActivity.class.getName(), gate.getComponent().getClassName());
		Activity back = next(main);
		type(back, R.id.et_mobile, "13900000002");
		type(back, R.id.et_password, "123456");
		click(back, R.id.btn_login);
		waitUntil("back to the tab", back::isFinishing);
		// The login screen reports success with result code 2. Passing it to main is what makes
		// the tab reload the profile.
		assertEquals(2, shadowOf(back).getResultCode());

		shadowOf(main).receiveResult(gate, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		waitUntil("profile reloaded", () -> "用户0002".equals(text(tab, R.id.tv_name)));
		click(tab, R.id.rl_theme);
		// Once logged in, the same row opens MyThemeActivity instead of the login gate.
		assertEquals(MyThemeActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void inviteFriendsSharesTheServersLink() {
		PersonalFragment tab = meTab("13900000003");
		click(tab, R.id.rl_invite_friend);
		waitUntil("share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.ll_weixin_friend).performClick();
		// A short idle lets the tap's share run before the last share is read.
		idle(100);
		ShareAction share = ShareAction.getLastShare();
		// The weixin_friend row is expected to share to WEIXIN_CIRCLE.
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
		assertEquals(Urls.BASE_URL + "/h5/share_app", share.getWeb().getUrl());
		assertEquals("一起来这里找好房", share.getWeb().getTitle());
		assertFalse(sheet.isShowing());
	}

	@Test
	public void settingsChecksVersionOpensAccountScreensAndLogsOut() {
		PersonalFragment tab = meTab("13900000004");
		// The settings icon is visible while logged in and is expected to be GONE after logout.
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.iv_setting).getVisibility());
		click(tab, R.id.iv_setting);
		Activity setting = next(main);
		assertTrue(setting instanceof SettingActivity);

		click(setting, R.id.rl_version);
		waitUntil("version dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// The version dialog's title carries the version the server reports.
		assertEquals("发现新版本 1.2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		click(setting, R.id.rl_modify_pass);
		// Each row is checked against the next started intent, which getNextStartedActivity
		// removes, so the two checks read different intents.
		assertEquals(ModifyPassActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		click(setting, R.id.rl_modify_mobile);
		assertEquals(ValiadateOldMobileActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		click(setting, R.id.btn_exit_login);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("logged out", setting::isFinishing);
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertFalse(LoginManager.isLogin());
		comeBack();
		waitUntil("logged-out look", () -> "点击登录".equals(text(tab, R.id.tv_name)));
		assertEquals(View.GONE, tab.getView().findViewById(R.id.iv_setting).getVisibility());
	}

	@Test
	public void aboutUsOpensTheFourPages() {
		PersonalFragment tab = meTab("13900000005");
		click(tab, R.id.rl_abount_me);
		Activity about = next(main);
		// rows, urls and titles are parallel arrays: index i pairs a row with the page URL it must
		// load and the title that page must contain.
		int[] rows = {R.id.rl_topic_mana, R.id.rl_xieyi, R.id.rl_privacy, R.id.rl_libility};
		String[] urls = {Urls.TOPIC_MANAGE_URL, Urls.USER_XIEYI_URL, Urls.USER_YINSI_URL, Urls.LIBILITY_URL};
		String[] titles = {"话题管理规范", "用户协议", "隐私权声明", "免责声明"};
		for (int i = 0; i < rows.length; i++) {
			click(about, rows[i]);
			Activity page = next(about);
			// The page's WebView is found by walking its decor view, so no view id is needed.
			WebView web = findWebView(page.getWindow().getDecorView());
			assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
			// The page is fetched again over the network to check its title, because the WebView's
			// last URL says nothing about the content.
			assertTrue(get(urls[i]).contains("<title>" + titles[i] + "</title>"));
		}
	}

	@Test
	public void electronicAccountCarriesPhoneAndIdCard() {
		PersonalFragment tab = meTab("13800000001");
		click(tab, R.id.rl_account);
		AccountActivity account = next(main);
		WebView web = (WebView) account.findViewById(R.id.wv_view);
		String url = shadowOf(web).getLastLoadedUrl();
		// The URL must carry the phone of the logged-in account and end with its idCardNo, and the
		// test expects that number to be 18 characters long.
		assertTrue(url, url.startsWith(Urls.ADD_ACCOUT_URL + "?phone=13800000001&idCardNo="));
		assertTrue(url, url.endsWith("idCardNo=" + LoginManager.getIdCardNo()));
		assertEquals(18, LoginManager.getIdCardNo().length());
		// gotoJump is called directly with the JSON of the page's "返回" link, as the page's script
		// would pass it, and that link closes the screen.
		account.gotoJump(dataJson(get(url), "返回"));
		assertTrue(account.isFinishing());
	}

	@Test
	public void feedbackWithPicturesIsUploadedAndListed() throws Exception {
		PersonalFragment tab = meTab("13900000006");
		click(tab, R.id.rl_feedback);
		Activity chat = next(main);
		click(chat, R.id.btn_send);
		// The empty-input toast appears at once with no wait, before any request.
		assertEquals("请先输入反馈内容!", ShadowToast.getTextOfLatestToast());
		type(chat, R.id.et_input, "小区里有人办证");
		click(chat, R.id.btn_send);
		waitUntil("sensitive word", () -> chat.getString(R.string.mingan_str).equals(ShadowToast.getTextOfLatestToast()));

		click(chat, R.id.iv_image);
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
		ArrayList<String> pictures = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			// Two 1400 by 300 JPEGs are made in the per-test temporary folder.
			pictures.add(jpeg(folder.newFile("p" + i + ".jpg"), 1400, 300).getAbsolutePath());
		}
		// The size of one original picture is the bound each uploaded copy must stay under, to
		// show it was compressed.
		long original = new File(pictures.get(0)).length();
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", pictures));
		Uploads uploads = new Uploads();
		// Uploads is registered before the send so it sees every upload event, and it is
		// unregistered once the first feedback is listed.
		EventBus.getDefault().register(uploads);
		// Compression runs on threads named "Luban". The wait lasts until none of them is alive,
		// so the send below finds compressed files.
		waitUntil("pictures compressed", () -> {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if ("Luban".equals(t.getName()) && t.isAlive()) {
					return false;
				}
			}
			return true;
		});
		idle(100);
		type(chat, R.id.et_input, "希望增加地图找房");
		click(chat, R.id.btn_send);
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.rcv_chat);
		waitUntil("feedback listed", () -> count(list) == 1);
		EventBus.getDefault().unregister(uploads);
		assertEquals(2, uploads.keys.size());
		for (String key : uploads.keys) {
			// Each key is fetched from BASE_URL plus a slash, and must be a JPEG smaller than the
			// original.
			byte[] stored = bytes(Urls.BASE_URL + "/" + key);
			assertTrue("a compressed JPEG", stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8 && stored.length < original);
		}
		View row = row(list, 0);
		assertEquals("希望增加地图找房", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// Sending clears the input box.
		assertEquals("", text(chat, R.id.et_input));

		type(chat, R.id.et_input, "再加个夜间模式");
		click(chat, R.id.btn_send);
		waitUntil("text-only feedback listed", () -> count(list) == 2);
		List<String> sent = Arrays.asList(server.rows("feedback").get(0).get("imgPath").getAsString().split(","));
		// The server stores the keys comma-joined in imgPath; comparing sets ignores their order.
		assertEquals("the uploaded keys", new HashSet<>(uploads.keys), new HashSet<>(sent));
		// The second feedback was sent after the pictures of the first, and it carries no
		// pictures.
		assertEquals("no pictures of the first", "", server.rows("feedback").get(1).get("imgPath").getAsString());

		// Sent before compression ends, with one picture that can't be read: the other goes alone.
		click(chat, R.id.iv_image);
		pick = shadowOf(chat).getNextStartedActivity();
		pictures = new ArrayList<>(Arrays.asList(jpeg(folder.newFile("p2.jpg"), 1400, 300).getAbsolutePath(),
				new File(folder.getRoot(), "gone.jpg").getAbsolutePath()));
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", pictures));
		type(chat, R.id.et_input, "照片少了一张");
		click(chat, R.id.btn_send);
		waitUntil("third feedback listed", () -> count(list) == 3);
		// The picture that can't be read is dropped, so imgPath holds exactly one key with no
		// comma.
		assertTrue("one picture key", server.rows("feedback").get(2).get("imgPath").getAsString().matches("[^,]+"));
	}

	@Test
	public void readingMessagesClearsTheRedDot() {
		PersonalFragment tab = meTab("13900000007");
		View dot = tab.getView().findViewById(R.id.vv_circle);
		// Reading the type 1 notices changes the unread count, so the tab shows the dot when main
		// comes back.
		as(LoginManager.getToken(), "infomation_detail", "noticeType", "1");
		comeBack();
		waitUntil("red dot", () -> dot.getVisibility() == View.VISIBLE);
		click(tab, R.id.rl_information);
		Intent open = started(main);
		Activity info = next(main);
		RemindFragment page = fragment(info, RemindFragment.class);
		RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rcv_topics);
		// The message screen lists three message types.
		waitUntil("message types", () -> count(list) == 3);
		View first = row(list, 0);
		assertEquals("滨江壹号预选开启", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		first.findViewById(R.id.rl_content).performClick();
		Activity detail = next(info);
		RecyclerView messages = (RecyclerView) detail.findViewById(R.id.rc_view);
		// The first type opens a list of two messages.
		waitUntil("messages of the type", () -> count(messages) == 2);
		assertEquals("滨江壹号预选开启", ((TextView) row(messages, 0).findViewById(R.id.tv_name)).getText().toString());

		click(info, R.id.upbanner2_goBack);
		// Going back ends the message screen, and its result is handed to main so the tab clears
		// both dots.
		shadowOf(main).receiveResult(open, shadowOf(info).getResultCode(), null);
		assertEquals(View.GONE, dot.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.vv_cicle).getVisibility());
		assertTrue(LoginManager.getIsShow());
	}

	// ---------------------------------------------------------------- helpers

	/** Object keys of the pictures the store reports as uploaded. */
	public static class Uploads {
		/**
		 * EventBus delivers each event on the posting thread, so keys is synchronized in case
		 * uploads report from other threads.
		 */
		final List<String> keys = Collections.synchronizedList(new ArrayList<>());

		@Subscribe
		public void onEvent(OSSEventBusBean e) {
			// Only events tagged "upLoad" add a key; events with any other tag are ignored.
			if ("upLoad".equals(e.getTag())) {
				keys.add(e.getmObjectKey());
			}
		}
	}

	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so the picture names p0,
	 * p1 and p2 never clash.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Depth-first, in child order: it returns the first WebView found, or null when the tree has
	 * none.
	 */
	static WebView findWebView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	static String get(String url) {
		// The body is decoded as UTF-8 so Chinese page titles compare correctly.
		return new String(bytes(url), StandardCharsets.UTF_8);
	}

	static byte[] bytes(String url) {
		// The stream is read to its end in 8 KB chunks. A failure becomes an IllegalStateException
		// whose message is the URL, so a failing test shows which address broke.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(url, e);
		}
	}

	/** The JSON a page's link hands to the app, as the page's script would. */
	static String dataJson(String html, String label) {
		// The pattern finds the data-json attribute of the tag whose text starts with the label
		// and is followed by "<". Other attributes may sit between the attribute and the tag's
		// closing ">". The test fails, with the page in the message, when no such link exists.
		Matcher m = Pattern.compile("data-json=\"([^\"]*)\"[^>]*>" + label + "<").matcher(html);
		assertTrue(html, m.find());
		// &quot; is replaced before &amp;, so an encoded "&amp;quot;" becomes the text "&quot;"
		// rather than a quote mark.
		return m.group(1).replace("&quot;", "\"").replace("&amp;", "&");
	}
}
