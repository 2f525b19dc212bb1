package bbs.one.com.ypf.activity;

/**
 * The login screen opened from a login gate (often for a result). It logs in like LoginActivity
 * but then returns to the screen that opened it with result code 2 (PersonalFragment reloads on
 * request 1 / result 2) instead of opening the main screen.
 */
public class BackLoginActivity extends LoginActivity {

	@Override
	protected void onLoginSuccess() {
		setResult(2);
		finish();
	}
}
