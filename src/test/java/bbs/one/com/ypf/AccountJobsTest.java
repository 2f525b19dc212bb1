/*
 * Drives registration, interest tags, recommended buildings, password and password-free login, the
 * forgotten-password reset and the Me tab login, from the guide screen against the local server.
 * The static helpers take the AppRunner so they can use its tap, wait and next methods;
 * AccountJobsSettingsTest imports them as well. requestCode ties a screen's code button to the
 * code the server recorded, and row and texts lay a RecyclerView out at a fixed size so that its
 * rows exist.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bbs.one.com.ypf.activity.BackLoginActivity;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.activity.ForgetPasswordActivity;
import bbs.one.com.ypf.activity.GuideUIActivity;
import bbs.one.com.ypf.activity.InterestTagActivity;
import bbs.one.com.ypf.activity.LoginActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.RecommendBuildingActivity;
import bbs.one.com.ypf.activity.RegistActivity;
import bbs.one.com.ypf.fragment.PersonalFragment;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.WebUtil;
import server.AppServer;

/** Register, interest tags, recommended buildings, forgot password, the login screens. */
public class AccountJobsTest extends AppRunner {

	/** Guide → 登录 → LoginActivity. */
	static LoginActivity loginFromGuide(AppRunner r) {
		// launch() returns the screen after the welcome delay; for a fresh start this test expects
		// the guide.
		Activity guide = r.launch();
		assertTrue(guide instanceof GuideUIActivity);
		r.click(guide, R.id.btn_login);
		return r.next(guide);
	}

	/** Asks the screen for a code (the SMS goes to the gateway stand-in) and returns the code sent. */
	static String requestCode(AppRunner r, Activity screen, int button, final String phone) {
		// The SMS is sent off the main thread, so the test polls until the server has a code for
		// the number.
		r.click(screen, button);
		r.waitUntil("SMS to " + phone, () -> AppServer.lastSmsCode(phone) != null);
		return AppServer.lastSmsCode(phone);
	}

	static String toast() {
		// The newest toast's text, or null if no toast was shown.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lays the list out and returns the view of the row at the position. */
	static View row(RecyclerView list, int position) {
		// Measures and lays out at exactly 1080×8000 on each call, so every row has a view holder;
		// for a position that was never laid out, findViewHolderForAdapterPosition returns null
		// and this line fails.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 8000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static List<String> texts(RecyclerView list, int textId) {
		// Lays the list out again for each row.
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			out.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
		}
		return out;
	}

	@Test
	public void registerThenPickTagsThenFollowRecommendedBuildings() {
		LoginActivity login = loginFromGuide(this);
		click(login, R.id.tv_regist);
		RegistActivity regist = next(login);

		type(regist, R.id.et_mobile, "13900000011");
		String code = requestCode(this, regist, R.id.tv_get_code, "13900000011");
		// Registration codes have 4 digits.
		assertEquals(4, code.length());
		type(regist, R.id.et_vali_code, code);
		type(regist, R.id.et_password, "secret1");
		click(regist, R.id.btn_regist);
		waitUntil("registered", () -> regist.isFinishing());
		assertTrue(LoginManager.isLogin());
		assertEquals("13900000011", LoginManager.getPhone());
		// The login type recorded right after registering.
		assertEquals("4", LoginManager.getLoginType());

		InterestTagActivity tags = next(regist);
		final RecyclerView tagList = (RecyclerView) tags.findViewById(R.id.rcv_tags);
		// Tags load after the screen opens; the test first waits for any row, then checks for
		// exactly nine.
		waitUntil("tags", () -> tagList.getAdapter().getItemCount() > 0);
		assertEquals(9, tagList.getAdapter().getItemCount());
		assertEquals("学区房", texts(tagList, R.id.tv_name).get(0));
		// Each tap fetches a freshly laid-out row, since a tap can rebind the list.
		row(tagList, 0).findViewById(R.id.rl_tag).performClick(); // 学区房
		row(tagList, 8).findViewById(R.id.rl_tag).performClick(); // 现房
		assertEquals(View.VISIBLE, row(tagList, 8).findViewById(R.id.iv_checked).getVisibility());
		click(tags, R.id.btn_save);
		// Peeks, so next(tags) can still take the started intent.
		waitUntil("tags saved", () -> shadowOf(tags).peekNextStartedActivity() != null);

		RecommendBuildingActivity recommend = next(tags);
		final RecyclerView buildList = (RecyclerView) recommend.findViewById(R.id.rcv_tags);
		waitUntil("buildings", () -> buildList.getAdapter().getItemCount() > 0);
		assertEquals(6, buildList.getAdapter().getItemCount());
		// The buildings carrying both picked tags come first.
		assertEquals("金开学府", texts(buildList, R.id.tv_name).get(0));
		assertEquals("交付,在售,交付,在售,预售,在售", String.join(",", texts(buildList, R.id.btn_is_shou)));
		row(buildList, 0).findViewById(R.id.rl_content).performClick();
		// Taking the theme screen's intent here matters: if it were left in place, the later peek
		// would pass at once and next(recommend) would build the theme screen instead of the main
		// one.
		Intent theme = shadowOf(recommend).getNextStartedActivity();
		assertEquals(BuildingThemeActivity.class.getName(), theme.getComponent().getClassName());
		// The first building's id goes to the theme screen as the id extra.
		assertEquals("107", theme.getStringExtra("id"));

		click(recommend, R.id.btn_save);
		waitUntil("followed", () -> shadowOf(recommend).peekNextStartedActivity() != null);
		MainActivity main = next(recommend);
		click(main, R.id.ll_personal);
		final TextView follows = (TextView) personal(main).getView().findViewById(R.id.tv_regard);
		// The Me tab's follow count reaching 6 shows that saving followed every recommended
		// building.
		waitUntil("all six followed", () -> "6".equals(follows.getText().toString()));
	}

	@Test
	public void registerChecksTheCode() {
		LoginActivity login = loginFromGuide(this);
		click(login, R.id.tv_regist);
		RegistActivity regist = next(login);
		type(regist, R.id.et_mobile, "13900000012");
		String code = requestCode(this, regist, R.id.tv_get_code, "13900000012");
		// The wrong code surely differs from the sent one: 4321 if the code is 1234, otherwise
		// 1234.
		type(regist, R.id.et_vali_code, code.equals("1234") ? "4321" : "1234");
		type(regist, R.id.et_password, "secret1");
		click(regist, R.id.btn_regist);
		assertEquals("验证码输入有误!", toast());
		assertFalse(LoginManager.isLogin());
		// A wrong code starts no screen.
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	@Test
	public void passwordLoginFromTheGuideChecksThePassword() {
		// The account is created through the API, so only the login screen is under test.
		register("13900000021", "secret1");
		LoginActivity login = loginFromGuide(this);
		click(login, R.id.btn_login);
		// Empty fields are checked in order, phone first and then password, with no request sent.
		assertEquals("手机号不能为空!", toast());
		type(login, R.id.et_mobile, "13900000021");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空!", toast());
		type(login, R.id.et_password, "wrong12");
		click(login, R.id.btn_login);
		// A wrong password needs the server's answer, so this step waits.
		waitUntil("refused", () -> "密码错误".equals(toast()));
		assertFalse(LoginManager.isLogin());

		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		waitUntil("logged in", () -> login.isFinishing());
		assertEquals("13900000021", LoginManager.getPhone());
		assertTrue(next(login) instanceof MainActivity);
	}

	@Test
	public void loginWithoutTheServerFailsAndCanBeTriedAgain() {
		LoginActivity login = loginFromGuide(this);
		// With the server stopped, the login request fails.
		server.stop();
		type(login, R.id.et_mobile, "13900000029");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		waitUntil("failure shown", () -> "登录失败!".equals(toast()));
		// After the failure the button is enabled again, so the user can retry.
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
		assertFalse(LoginManager.isLogin());
		// Restarts on the same PORT that Urls points at, so the @After stop acts on a live server.
		server = AppServer.start(PORT);
	}

	@Test
	public void passwordFreeLoginOfANewNumberSetsAPassword() {
		LoginActivity login = loginFromGuide(this);
		// The switch turns the screen to password-free mode: the title changes and the password
		// row is hidden.
		click(login, R.id.tv_switch_login);
		assertEquals("免密登录", text(login, R.id.upbanner2_title));
		assertEquals(View.GONE, login.findViewById(R.id.ll_password).getVisibility());
		type(login, R.id.et_mobile, "13900000022");
		click(login, R.id.btn_login);
		// A number the server has never seen is logged in with the number alone, and the screen
		// then shows the set-password panel in place of the login form.
		waitUntil("logged in", () -> LoginManager.isLogin());
		assertEquals(View.VISIBLE, login.findViewById(R.id.ll_set_password).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.ll_login).getVisibility());
		assertEquals("13900000022", LoginManager.getPhone());

		type(login, R.id.et_new_password, "12345");
		click(login, R.id.btn_set_password);
		// Five characters are refused; the minimum is six.
		assertEquals("密码长度不能低于6位", toast());
		type(login, R.id.et_new_password, "secret2");
		click(login, R.id.btn_set_password);
		waitUntil("password set", () -> login.isFinishing());
		assertEquals("密码设置成功", toast());
		assertTrue(next(login) instanceof MainActivity);

		// The account now has that password.
		Map<String, String> form = new HashMap<>();
		// The login API takes the key password, while registration in AppRunner sends loginPwd.
		form.put("phone", "13900000022");
		form.put("password", "secret2");
		assertTrue(WebUtil.postString(Urls.LOGIN_URL, null, form).contains("\"code\":0"));
	}

	@Test
	public void forgotPasswordResetsItBySmsCode() {
		register("13900000023", "secret1");
		LoginActivity login = loginFromGuide(this);
		click(login, R.id.tv_forget_password);
		ForgetPasswordActivity forget = next(login);
		type(forget, R.id.et_mobile, "13900000023");
		String code = requestCode(this, forget, R.id.tv_get_code, "13900000023");
		// The SMS text embeds the same code that requestCode returned.
		assertEquals("【里面】您的验证码是" + code + "，10分钟有效", AppServer.lastSms("13900000023"));
		type(forget, R.id.et_vali_code, code);
		type(forget, R.id.et_password, "newpass1");
		click(forget, R.id.btn_login);
		waitUntil("reset", () -> forget.isFinishing());
		assertEquals("修改成功，请重新登录", toast());

		// The login screen stays open under the reset screen, so the test types into the same
		// instance after the reset screen finishes.
		type(login, R.id.et_mobile, "13900000023");
		type(login, R.id.et_password, "newpass1");
		click(login, R.id.btn_login);
		waitUntil("logged in with the new password", () -> login.isFinishing());
		assertTrue(next(login) instanceof MainActivity);
	}

	@Test
	public void forgotPasswordChecksThePasswordAndOffersPasswordFreeLogin() {
		LoginActivity login = loginFromGuide(this);
		click(login, R.id.tv_forget_password);
		ForgetPasswordActivity forget = next(login);
		// Length is checked before the code: 12345 is refused for length, then newpass1 is refused
		// because no code was ever requested.
		type(forget, R.id.et_password, "12345");
		click(forget, R.id.btn_login);
		assertEquals("密码长度不能低于6位", toast());
		// No code was asked for, so an empty code is refused.
		type(forget, R.id.et_password, "newpass1");
		click(forget, R.id.btn_login);
		assertEquals("验证码输入有误", toast());

		// "免密登录" on this screen switches the login screen to the password-free login.
		click(forget, R.id.tv_forget_password);
		assertTrue(forget.isFinishing());
		assertEquals("免密登录", text(login, R.id.upbanner2_title));
		assertEquals(View.GONE, login.findViewById(R.id.ll_password).getVisibility());
	}

	@Test
	public void meTabLoginReturnsToTheProfile() {
		register("13900000024", "secret1");
		Activity guide = launch();
		// Enters the main screen without logging in.
		click(guide, R.id.btn_index);
		MainActivity main = next(guide);
		click(main, R.id.ll_personal);
		View me = personal(main).getView();
		assertEquals("点击登录", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
		me.findViewById(R.id.tv_name).performClick();
		// Peeked so the intent can be handed back with the result below; next(main) then takes it.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		BackLoginActivity login = next(main);
		type(login, R.id.et_mobile, "13900000024");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		waitUntil("logged in", () -> login.isFinishing());
		// On success the login screen finishes with result code 2.
		assertEquals(2, shadowOf(login).getResultCode());

		// Delivers that result to the main screen with the starting intent, as Android does when
		// the started screen finishes.
		shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
		final TextView name = (TextView) me.findViewById(R.id.tv_name);
		// For 13900000024 the profile name is expected to be the prefix followed by the number's
		// last four digits, 0024.
		waitUntil("profile", () -> "用户0024".equals(name.getText().toString()));
	}

	static PersonalFragment personal(MainActivity main) {
		// Fails the test instead of returning null when no PersonalFragment is attached.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof PersonalFragment) {
				return (PersonalFragment) f;
			}
		}
		throw new AssertionError("no Me tab");
	}
}
