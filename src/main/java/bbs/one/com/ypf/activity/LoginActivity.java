package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.EventBusBean;
import bbs.one.com.ypf.bean.RegistData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.bean.UserInfo;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnRegistListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.ToolUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面: password login, or the password-free login (免密登录) that first asks the one-key-login
 * service to check the number, then logs in with getNoPassLoginJson and, when that account has no
 * password yet, lets the user set one with getCompletionPasswordJson.
 * On success the session is stored in the "user" preferences and onLoginSuccess() runs; here it
 * opens MainActivity, BackLoginActivity returns to its caller instead.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, OnRegistListener {

	private static final int MSG_LOGIN_SUCCESS = 1;
	private static final int MSG_LOGIN_FAILURE = 2;
	private static final int MSG_CHECK_FAILURE = 3;
	private static final int MSG_PASSWORD_SET = 4;
	private static final int MSG_PASSWORD_FAILURE = 5;

	private ImageButton backButton;
	private TextView titleView;
	private EditText mobileEdit, passwordEdit, newPasswordEdit;
	private LinearLayout passwordLayout, loginLayout, setPasswordLayout;
	private Button loginButton, setPasswordButton;
	private TextView switchText, registText, forgetPasswordText;

	/** true while the password-free login (免密登录) is shown */
	private boolean noPasswordMode = false;
	/** true when the last login request was the password-free one */
	private boolean passwordFreeRequest = false;
	private String mobile = "";

	private RegistData registData = new RegistData();
	private Code codeResult = new Code();

	/**
	 * The Manager callbacks run on worker threads; they store the reply and post one of the
	 * MSG_ codes, the views are changed here on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_LOGIN_SUCCESS:
					saveSession(registData);
					if (passwordFreeRequest && TextUtils.isEmpty(registData.object.loginPwd)) {
						// The account of the password-free login has no password yet: ask for one.
						titleView.setText("设置密码");
						loginLayout.setVisibility(View.GONE);
						setPasswordLayout.setVisibility(View.VISIBLE);
					} else {
						onLoginSuccess();
					}
					break;
				case MSG_LOGIN_FAILURE:
					loginButton.setEnabled(true);
					showMessage(registData == null ? null : registData.message, "登录失败!");
					break;
				case MSG_CHECK_FAILURE:
					loginButton.setEnabled(true);
					showMessage(codeResult == null ? null : codeResult.message, "免密登录校验失败!");
					break;
				case MSG_PASSWORD_SET:
					TempData.flag = true;
					Toast.makeText(LoginActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
					onLoginSuccess();
					break;
				case MSG_PASSWORD_FAILURE:
					setPasswordButton.setEnabled(true);
					showMessage(codeResult == null ? null : codeResult.message, "密码设置失败!");
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_login_layout);
		initViews();
		initListeners();
		// ForgetPasswordActivity posts "NoPasswordLogin" to switch this screen to 免密登录.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
		loginLayout = (LinearLayout) findViewById(R.id.ll_login);
		setPasswordLayout = (LinearLayout) findViewById(R.id.ll_set_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		setPasswordButton = (Button) findViewById(R.id.btn_set_password);
		switchText = (TextView) findViewById(R.id.tv_switch_login);
		registText = (TextView) findViewById(R.id.tv_regist);
		forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
		setNoPasswordMode(false);
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		setPasswordButton.setOnClickListener(this);
		switchText.setOnClickListener(this);
		registText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
	}

	/**
	 * Shows the password login (false) or the password-free login (true).
	 */
	private void setNoPasswordMode(boolean noPassword) {
		noPasswordMode = noPassword;
		titleView.setText(noPassword ? "免密登录" : "登录");
		passwordLayout.setVisibility(noPassword ? View.GONE : View.VISIBLE);
		switchText.setText(noPassword ? "密码登录" : "免密登录");
	}

	@Override
	public void onBackPressed() {
		if (setPasswordLayout.getVisibility() == View.VISIBLE) {
			// Already logged in: leaving the password step skips it.
			onLoginSuccess();
		} else {
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusBean event) {
		if ("NoPasswordLogin".equals(event.getTag())) {
			setNoPasswordMode(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.upbanner2_goBack:
				onBackPressed();
				break;
			case R.id.tv_switch_login:
				setNoPasswordMode(!noPasswordMode);
				break;
			case R.id.tv_regist:
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
				break;
			case R.id.tv_forget_password:
				startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
				break;
			case R.id.btn_login:
				login();
				break;
			case R.id.btn_set_password:
				String password = newPasswordEdit.getText().toString().trim();
				if (password.length() < 6) {
					Toast.makeText(LoginActivity.this, "密码长度不能低于6位", Toast.LENGTH_SHORT).show();
				} else {
					setPasswordButton.setEnabled(false);
					Manager.getCompletionPasswordJson(new OnCodeListener() {
						@Override
						public void onCodeLoaded(Code code) {
							codeResult = code;
							handler.sendEmptyMessage(code != null && code.code == 0 ? MSG_PASSWORD_SET : MSG_PASSWORD_FAILURE);
						}
					}, password);
				}
				break;
		}
	}

	private void login() {
		mobile = mobileEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(LoginActivity.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
		} else if (!ToolUtils.isMobileNO(mobile)) {
			Toast.makeText(LoginActivity.this, "手机号码不合法!", Toast.LENGTH_SHORT).show();
		} else if (noPasswordMode) {
			loginButton.setEnabled(false);
			passwordFreeRequest = true;
			// The one-key-login service checks the number first. With no one-key SDK on the device
			// there is no service user id, so the password-free login names the account by msisdn.
			Manager.getNoLoginJson(new OnCodeListener() {
				@Override
				public void onCodeLoaded(Code code) {
					codeResult = code;
					if (code != null && code.code == 0) {
						Manager.getNoPassLoginJson(LoginActivity.this, "", mobile);
					} else {
						handler.sendEmptyMessage(MSG_CHECK_FAILURE);
					}
				}
			}, mobile);
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(LoginActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			loginButton.setEnabled(false);
			passwordFreeRequest = false;
			Manager.getLoginJson(LoginActivity.this, mobile, password);
		}
	}

	@Override
	public void onRegistLoaded(RegistData registData) {
		this.registData = registData;
		if (registData != null && registData.code == 0 && registData.object != null) {
			handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
		} else {
			handler.sendEmptyMessage(MSG_LOGIN_FAILURE);
		}
	}

	/**
	 * Replaces the stored session (SharedPreferences "user") with the one of this login, using the
	 * keys RegistActivity writes and LoginManager reads.
	 */
	private void saveSession(RegistData data) {
		SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
		editor.clear();
		UserInfo user = data.object.userInfo != null ? data.object.userInfo : new UserInfo();
		String[] keys = {"token", "loginType", "id", "idCardNo", "phone", "headPhoto", "loginPwd"};
		String[] values = {user.token, data.object.loginType, data.object.id, user.idCardNo, user.phone,
				user.headPhoto, data.object.loginPwd};
		for (int i = 0; i < keys.length; i++) {
			if (!TextUtils.isEmpty(values[i])) {
				editor.putString(keys[i], values[i]);
			}
		}
		TempData.flag = !TextUtils.isEmpty(data.object.loginPwd);
		editor.commit();
	}

	private void showMessage(String message, String fallback) {
		Toast.makeText(LoginActivity.this, TextUtils.isEmpty(message) ? fallback : message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs on the main thread once the session is stored (and a missing password is set). Opens the
	 * main screen; a MainActivity already in the back stack is restarted with the new session.
	 */
	protected void onLoginSuccess() {
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
