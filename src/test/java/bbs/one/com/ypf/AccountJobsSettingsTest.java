/*
 * Drives the Me tab's account jobs through the running app against the local server. Each test
 * logs in with its own phone number through meTab, which settings extends by one more tap, and
 * then walks the screens with taps, typed text and next(). loginAgain ends the tests that force a
 * new login by proving that the changed credentials work. Media keeps the device pictures in a
 * static list; the picker test registers and fills it before it opens the picker.
 */
package bbs.one.com.ypf;

import static bbs.one.com.ypf.AccountJobsTest.personal;
import static bbs.one.com.ypf.AccountJobsTest.requestCode;
import static bbs.one.com.ypf.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bbs.one.com.ypf.activity.ChatActivity;
import bbs.one.com.ypf.activity.LoginActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.ModifyPassActivity;
import bbs.one.com.ypf.activity.SelectPictureActivity;
import bbs.one.com.ypf.activity.SettingActivity;
import bbs.one.com.ypf.activity.ValiadateOldMobileActivity;
import bbs.one.com.ypf.activity.ValidateNewMobileActivity;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.WebUtil;

/** From the Me tab: change password, change the bound phone, version check, log out; the picture picker. */
public class AccountJobsSettingsTest extends AppRunner {

	/** Logs in and opens the Me tab of the main screen. */
	private MainActivity meTab(String phone, String password) {
		// login() returns the login screen, and next() builds the main screen that it started; the
		// tap then selects the Me tab so callers can reach its views through personal().
		MainActivity main = next(login(phone, password));
		click(main, R.id.ll_personal);
		return main;
	}

	/** Logs in, Me tab → 设置. */
	private SettingActivity settings(String phone, String password) {
		MainActivity main = meTab(phone, password);
		// The settings icon is in the fragment's view, not the activity's, so it is tapped
		// directly; next(main) still finds the intent, because it also falls back to the
		// application's started activities.
		personal(main).getView().findViewById(R.id.iv_setting).performClick();
		return next(main);
	}

	private void loginAgain(LoginActivity login, String phone, String password) {
		type(login, R.id.et_mobile, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		// Login goes over the network, so the test polls until the login screen finishes and then
		// checks which phone the session holds.
		waitUntil("logged in as " + phone, () -> login.isFinishing());
		assertEquals(phone, LoginManager.getPhone());
	}

	/**
	 * Fails with a cast or null error if the dialog has no TextView with that id.
	 */
	private static String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void changePasswordChecksBothNewPasswordsThenLogsInAgain() {
		SettingActivity setting = settings("13900000031", "secret1");
		click(setting, R.id.rl_modify_pass);
		ModifyPassActivity modify = next(setting);
		type(modify, R.id.et_old_password, "secret1");
		type(modify, R.id.et_new_pass_one, "newpass1");
		type(modify, R.id.et_new_pass, "newpass2");
		click(modify, R.id.btn_sure);
		// The refusal is read right after the tap, with no waiting, so the two new passwords are
		// compared before any request is sent.
		assertEquals("两次输入的密码不一致,请重新输入", toast());

		// Only the second field changes; the old password and the first new one stay as typed.
		type(modify, R.id.et_new_pass, "newpass1");
		click(modify, R.id.btn_sure);
		waitUntil("changed", () -> "修改密码成功,请重新登录!".equals(toast()));
		// next(modify) is the login screen that the success starts; logging in with newpass1
		// proves that the server stored it.
		loginAgain(next(modify), "13900000031", "newpass1");
	}

	@Test
	public void changeBoundPhoneBySmsCodesToBothNumbers() {
		SettingActivity setting = settings("13900000032", "secret1");
		click(setting, R.id.rl_modify_mobile);
		ValiadateOldMobileActivity old = next(setting);
		assertEquals("13900000032", text(old, R.id.tv_mobile));
		// requestCode returns the code that the server recorded for this number; it is 6 digits
		// here, against 4 at registration.
		String code = requestCode(this, old, R.id.tv_get_code, "13900000032");
		assertEquals(6, code.length());
		// Types a code that surely differs from the real one: 654321 if the code happens to be
		// 123456, otherwise 123456.
		type(old, R.id.et_input_num, code.equals("123456") ? "654321" : "123456");
		click(old, R.id.btn_sure);
		assertEquals("验证码输入有误!", toast());
		type(old, R.id.et_input_num, code);
		click(old, R.id.btn_sure);

		ValidateNewMobileActivity fresh = next(old);
		type(fresh, R.id.et_mobile, "13900000033");
		String newCode = requestCode(this, fresh, R.id.tv_get_code, "13900000033");
		type(fresh, R.id.et_input_num, newCode);
		type(fresh, R.id.et_new_pass, "secret1");
		click(fresh, R.id.btn_sure);
		waitUntil("bound", () -> "换绑成功,请重新登录!".equals(toast()));
		loginAgain(next(fresh), "13900000033", "secret1");
	}

	@Test
	public void versionCheckOffersTheNewerVersion() {
		SettingActivity setting = settings("13900000034", "secret1");
		assertEquals("V1.0", text(setting, R.id.tv_version));
		// Kept so the wait below notices a new dialog, because the latest dialog may be one from
		// earlier in the test.
		final Dialog before = ShadowDialog.getLatestDialog();
		click(setting, R.id.rl_version);
		waitUntil("version dialog", () -> ShadowDialog.getLatestDialog() != before);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is the support AlertDialog, so its title lives under the appcompat alertTitle
		// id, not the platform one.
		assertEquals("发现新版本 1.2.0", dialogText(dialog, android.support.v7.appcompat.R.id.alertTitle));
		assertEquals("新增开盘选房；修复已知问题。", dialogText(dialog, android.R.id.message));
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work that is already due, so the intent started by the button is
		// recorded before it is read.
		idle(0);
		Intent download = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Urls.BASE_URL + "/download/app-1.2.0.apk", download.getDataString());
	}

	@Test
	public void logOutAfterConfirming() {
		SettingActivity setting = settings("13900000035", "secret1");
		// Read before logging out, since logging out leaves LoginManager without a session.
		String token = LoginManager.getToken();
		click(setting, R.id.btn_exit_login);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录?", dialogText(dialog, android.R.id.message));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("logged out", () -> setting.isFinishing());
		assertEquals("已退出登录", toast());
		assertFalse(LoginManager.isLogin());
		Map<String, String> header = new HashMap<>();
		header.put("token", token);
		// The old token is sent straight to the API; a -2 code in the reply shows that the logout
		// reached the server too.
		assertTrue("the server dropped the token",
				WebUtil.postString(Urls.PERSONAL_INFO_URL, header, null).contains("\"code\":-2"));
	}

	/** The device's media store, as Robolectric registers a provider for an authority. */
	public static class Media extends ContentProvider {
		/**
		 * Static so the test can read what Robolectric's own instance holds; onCreate empties it,
		 * so each registration starts with no pictures.
		 */
		static final List<String> PATHS = new ArrayList<>();

		@Override
		public boolean onCreate() {
			PATHS.clear();
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// After a.jpg, b.jpg and c.jpg are inserted, the list reads c, b, a.
			PATHS.add(0, values.getAsString(MediaStore.Images.Media.DATA)); // newest first
			// The new row's Uri ends in the list size, so the third insert ends in 3.
			return Uri.withAppendedPath(uri, String.valueOf(PATHS.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every row carries only the path, so this works only for a one-column projection,
			// because MatrixCursor.addRow needs one value per column.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String path : PATHS) {
				cursor.addRow(new Object[]{path});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void feedbackPicturePickerListsTheDevicePicturesAndReturnsThePicked() {
		// Must come before the inserts, so the resolver sends the media authority to Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/" + name);
			app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		MainActivity main = meTab("13900000036", "secret1");
		personal(main).getView().findViewById(R.id.rl_feedback).performClick();
		ChatActivity chat = next(main);
		click(chat, R.id.iv_image);
		// Peeked, not taken, so next(chat) can still build the picker and receiveResult can reuse
		// the same intent.
		Intent pick = shadowOf(chat).peekNextStartedActivity();
		SelectPictureActivity picker = next(chat);

		final GridView grid = (GridView) picker.findViewById(R.id.gv_pictures);
		// The picture list loads after the screen opens, so the test polls until the three paths
		// arrive.
		waitUntil("pictures", () -> grid.getAdapter().getCount() == 3);
		assertEquals("/sdcard/DCIM/c.jpg", grid.getAdapter().getItem(0));
		// Picks positions 0 and 2, which are c.jpg and a.jpg, so the counter reads two of nine.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		assertEquals("完成(2/9)", text(picker, R.id.tv_finish));
		click(picker, R.id.tv_finish);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent data = shadowOf(picker).getResultIntent();
		// The result lists the paths in the order they were picked.
		assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"),
				data.getStringArrayListExtra("intent_selected_picture"));
		// Hands the picker's result to the chat screen with the intent that started the picker.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, data);
	}
}
