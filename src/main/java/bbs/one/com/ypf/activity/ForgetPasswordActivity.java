/*
 * Lets a user reset a forgotten password by phone. Tapping the get-code text checks the mobile
 * number, builds a four-digit code on the device, hands it to Manager for an SMS, and starts a
 * 60-second countdown. The submit button checks the new password and compares the typed code with
 * the stored one, then asks Manager to change the password for the number captured when the code
 * was requested. Server replies arrive through the two listener callbacks, are stored in fields
 * and passed to messageHandler, which shows toasts or closes the screen.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.EventBusBean;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnSendCodeListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.ToolUtils;

import java.security.SecureRandom;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, OnCodeListener, OnSendCodeListener {

	private Button loginButton;
	private TextView forgetPasswordText, noReceiveCodeText;
	private TextView getCodeText;
	private ImageButton backButton;
	private EditText mobileEdit, passwordEdit, codeEdit;
	/**
	 * mobileNumber and verifyCode are set only when a code is requested. Until then both stay
	 * empty, so submit fails the code check.
	 */
	private String mobileNumber = "", verifyCode = "";
	private CodeCountDownTimer codeTimer;
	private ImageView mobileClearIcon, codeClearIcon, passwordClearIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_forget_pass_layout);

		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onTick and onFinish from updating getCodeText after the activity is
		// destroyed.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		super.onDestroy();
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
		getCodeText = (TextView) findViewById(R.id.tv_get_code);
		backButton = (ImageButton) findViewById(R.id.iv_back);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		codeEdit = (EditText) findViewById(R.id.et_vali_code);
		noReceiveCodeText = (TextView) findViewById(R.id.forget_no_ricieve_code);
		mobileClearIcon = (ImageView) findViewById(R.id.iv_mobile);
		codeClearIcon = (ImageView) findViewById(R.id.iv_code);
		passwordClearIcon = (ImageView) findViewById(R.id.iv_pass);
		// Each of the three watchers shows its clear icon while the trimmed text is non-empty and
		// hides it otherwise. Any non-blank input also gives the submit button the yellow
		// background, which these watchers never switch back.
		mobileEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					mobileClearIcon.setVisibility(View.GONE);
				} else {
					mobileClearIcon.setVisibility(View.VISIBLE);
					loginButton.setBackgroundResource(R.drawable.tag_yellow_bg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		codeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					codeClearIcon.setVisibility(View.GONE);
				} else {
					codeClearIcon.setVisibility(View.VISIBLE);
					loginButton.setBackgroundResource(R.drawable.tag_yellow_bg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					passwordClearIcon.setVisibility(View.GONE);
				} else {
					passwordClearIcon.setVisibility(View.VISIBLE);
					loginButton.setBackgroundResource(R.drawable.tag_yellow_bg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initListeners() {
		forgetPasswordText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		noReceiveCodeText.setOnClickListener(this);
		mobileClearIcon.setOnClickListener(this);
		passwordClearIcon.setOnClickListener(this);
		codeClearIcon.setOnClickListener(this);
	}

	/**
	 * Draws num digits without replacement, so no digit repeats. Each pick is removed from the
	 * pool. For num 4, picking index 3 from "0123456789" appends '3' and leaves "012456789", so
	 * the next pick is from 9 digits, giving 10*9*8*7 = 5040 possible codes. A num above 10
	 * empties the pool, and nextInt(0) then throws IllegalArgumentException.
	 */
	public String game(int num) {
		// 生成由互不相同的数字组成的验证码
		StringBuffer result = new StringBuffer();
		String text = "0123456789";
		Random ran = new SecureRandom();
		for (int i = 0; i < num; i++) {
			int rand = ran.nextInt(text.length());
			result.append(text.charAt(rand));
			String temp = "" + text.charAt(rand);
			text = text.replace(temp, "");
		}
		return result.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_mobile:
				mobileEdit.setText("");
				break;
			case R.id.iv_code:
				codeEdit.setText("");
				break;
			case R.id.iv_pass:
				passwordEdit.setText("");
				break;
			case R.id.tv_get_code:
				// The trimmed number is stored here and reused by the submit branch. Editing the
				// field after requesting a code does not change which number gets the new
				// password.
				mobileNumber = mobileEdit.getText().toString().trim();
				if (TextUtils.isEmpty(mobileNumber)) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!ToolUtils.isMobileNO(mobileNumber)) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号码不合法", Toast.LENGTH_SHORT).show();
					return;
				}

				// A new request overwrites verifyCode, so only the latest code passes the check on
				// submit.
				verifyCode = game(4);
				Manager.getForgetPassSendCodeJson(ForgetPasswordActivity.this, mobileNumber, "【里面】您的验证码是" + verifyCode + "，10分钟有效");

				// CodeCountDownTimer.onFinish re-enables this text 60 seconds later, so only one
				// countdown runs at a time.
				getCodeText.setEnabled(false);
				codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
				codeTimer.start();
				break;
			case R.id.forget_no_ricieve_code:
				startActivity(new Intent(ForgetPasswordActivity.this, PeopleExplainActivity.class));
				break;
			case R.id.tv_forget_password:
				EventBus.getDefault().post(new EventBusBean("NoPasswordLogin"));
				finish();
				finish();
				break;
			case R.id.btn_login:
				// Checks run in this order: password present, at least 6 characters after
				// trimming, then code match. The first failing check shows its toast and returns
				// before any request is sent.
				String psw = passwordEdit.getText().toString().trim();
				if (TextUtils.isEmpty(psw)) {
					Toast.makeText(ForgetPasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (psw.length() < 6) {
					Toast.makeText(ForgetPasswordActivity.this, "密码长度不能低于6位", Toast.LENGTH_SHORT).show();
					return;
				}
				// An empty verifyCode means no code was requested yet, so even an empty input is
				// rejected.
				if (TextUtils.isEmpty(verifyCode) || !codeEdit.getText().toString().trim().equals(verifyCode)) {
					Toast.makeText(ForgetPasswordActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
					return;
				}
				Manager.getForgetPasswordJson(ForgetPasswordActivity.this, psw, mobileNumber);
				break;
		}
	}

	/**
	 * The listener callbacks below post here, so the toasts and finish() run on the thread that
	 * built the activity. What 1 is a successful password change. 2 shows the server message from
	 * a failed change, and 3 shows the message from a failed code send.
	 */
	private Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					Toast.makeText(ForgetPasswordActivity.this, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 2:
					if (codeResult != null && !TextUtils.isEmpty(codeResult.message)) {
						Toast.makeText(ForgetPasswordActivity.this, codeResult.message, Toast.LENGTH_SHORT).show();
					}
					break;
				case 3:
					if (sendCodeResult != null && !TextUtils.isEmpty(sendCodeResult.message)) {
						Toast.makeText(ForgetPasswordActivity.this, sendCodeResult.message, Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	/**
	 * Only code 0 counts as success. A null result or any other code goes to message 2, which
	 * shows a toast only if the result carries a non-empty message.
	 */
	@Override
	public void onCodeLoaded(Code codeResult) {
		this.codeResult = codeResult;
		if (codeResult != null && codeResult.code == 0) {
			messageHandler.sendEmptyMessage(1);
		} else {
			messageHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Only code -1 produces feedback; other results, including null, are ignored. The countdown
	 * keeps running either way.
	 */
	@Override
	public void onSendCodeLoaded(Code sendCodeResult) {
		this.sendCodeResult = sendCodeResult;
		if (sendCodeResult != null && sendCodeResult.code == -1) {
			messageHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Started with 60000 ms in 1000 ms steps, it shows the remaining seconds on the resend label
	 * and restores the clickable label when time runs out.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeText.setEnabled(true);
			getCodeText.setText("获取验证码");
			getCodeText.setTextColor(Color.parseColor("#ff0000"));
			getCodeText.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeText.setVisibility(View.VISIBLE);
			// Integer division drops the fraction, so 45300 ms left shows 45.
			getCodeText.setText(millisUntilFinished / 1000 + "秒重发");
			getCodeText.setTextColor(Color.parseColor("#C7C7CD"));
		}
	}

	/**
	 * These start non-null so the handler can read them before any reply arrives. The callbacks
	 * may replace them with null, hence the null checks in messageHandler.
	 */
	private Code codeResult = new Code();
	private Code sendCodeResult = new Code();
}
