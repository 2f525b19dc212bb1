/*
 * Binds a new phone number: the user types the number, requests a code, then enters that code and
 * a password. Get-code validates the number with isMobileNO, stores it in the static telNumber,
 * starts a 60-second CodeTimer, generates a six-digit sentCode with game and sends both through
 * Manager.getSendCodeJson. Confirm compares the typed code with sentCode locally and only then
 * calls Manager.geBindingNewMobileJson with the password and telNumber. Both listener callbacks
 * post to handler, which shows a toast and, on success, opens LoginActivity and finishes this
 * screen.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnSendCodeListener;
import bbs.one.com.ypf.manager.Manager;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 验证新手机号
 */
public class ValidateNewMobileActivity extends BaseActivity implements View.OnClickListener ,OnCodeListener,OnSendCodeListener{
	private ImageButton backButton;
	private TextView titleView;
	private Button sureButton;
	private Button getCodeButton;
	/**
	 * Holds the number that passed validation when the code was requested; binding uses this value
	 * rather than the field's current text, so editing the number afterwards still binds the
	 * earlier one.
	 */
	public static String telNumber = "";
	private EditText mobileEditText;
	private EditText codeEditText;
	private EditText passwordEditText;
	private String sentCode = "";
	/**
	 * Read from the password field on every confirm tap, even when the code check that follows
	 * fails.
	 */
	private String password = "";
	private CodeTimer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_validate_new_mobile_layout);
		initViews();
		initListeners();
	}
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		sureButton = (Button) findViewById(R.id.btn_sure);
		getCodeButton = (Button) findViewById(R.id.tv_get_code);
		mobileEditText = (EditText) findViewById(R.id.et_mobile);
		codeEditText = (EditText) findViewById(R.id.et_input_num);
		passwordEditText = (EditText) findViewById(R.id.et_new_pass);
		sureButton = (Button) findViewById(R.id.btn_sure);
		titleView.setText("验证原手机号");
	}

	private void initListeners(){
		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	public static boolean isMobileNO(String mobiles) {
		// 判断是否是手机号
		if (TextUtils.isEmpty(mobiles) || mobiles.length() != 11) {
			return false;
		} else {
			String REGEX_MOBILE = "[1]\\d{10}";
			return mobiles.matches(REGEX_MOBILE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			String code = codeEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
			// Checks run in order (missing code, then missing password, then code match), so each
			// tap shows at most one toast.
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请先输入验证码!",Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "密码不能为空!",Toast.LENGTH_SHORT).show();
			}else{
				if (code.equals(sentCode)) {
					Manager.geBindingNewMobileJson(ValidateNewMobileActivity.this, password,telNumber);
				} else {
					Toast.makeText(this, "验证码输入有误!",Toast.LENGTH_SHORT).show();
				}		
			}
			break;
		case R.id.upbanner2_goBack:
			this.finish();
			break;
		case R.id.tv_get_code:
			telNumber = mobileEditText.getText().toString().trim();
			// Same rule as isMobileNO: only an 11-character number starting with '1' passes, and
			// anything else keeps the timer off and sends nothing.
			if (TextUtils.isEmpty(telNumber) || !isMobileNO(telNumber)) {
				Toast.makeText(this, "您输入的手机号不合法!",Toast.LENGTH_SHORT).show();
			} else {
				timer = new CodeTimer(60000, 1000); // 构造CountDownTimer对象
				timer.start(); // 开始计时
				sentCode = game(6);
				Manager.getSendCodeJson(ValidateNewMobileActivity.this, "LM_YZM", telNumber, "", sentCode);
			}

			break;
		default:
			break;
		}
	}
	/**
	 * Returns num distinct digits, because each drawn digit is removed from str; for example,
	 * "0123456789" shrinks to "012345689" after '7' is drawn. A num above 10 empties str and makes
	 * nextInt(0) throw.
	 */
	public String game(int num) {
		StringBuffer code = new StringBuffer();
		String str = "0123456789";
		Random random = new SecureRandom();// 创建一个随机数生成器类
		for (int i = 0; i < num; ++i) {
			int r = random.nextInt(str.length());// 产生0到str.length()-1的随机值
			code.append(str.charAt(r));// 将产生的随机数作为str的字符索引，从中取出字符
			str = str.replace(str.charAt(r) + "", "");// 删除已经生成的字符，防止重复
		}
		return code.toString();
	}

	/**
	 * Stores the result first so handler case 3 reads this response; only code -1 produces a
	 * toast.
	 */
	@Override
	public void onSendCodeLoaded(Code code) {
		this.code = code;
		if (code != null) {
			if (code.code == -1) {
				handler.sendEmptyMessage(3);
			}
		}
	}
	class CodeTimer extends CountDownTimer { // CountDownTimer是个抽象类，要使用它必须创建其子类。
		public CodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时结束时，即计时器所设定的时间结束后
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");// 設置Button顯示內容
			getCodeButton.setTextColor(getResources().getColor(R.color.main_color));
			// When the countdown ends the number field is cleared, but telNumber and sentCode keep
			// their values from the last request, so confirm can still succeed with them.
			mobileEditText.setText("");
			sureButton.setEnabled(true);
			sureButton.setBackgroundResource(R.drawable.button_selector);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			getCodeButton.setEnabled(false);
			getCodeButton.setVisibility(View.VISIBLE);
			getCodeButton.setText(millisUntilFinished / 1000 + "秒重发");// 設置Button顯示內容
			getCodeButton.setTextColor(Color.parseColor("#C7C7CD"));
		}
	}
	/**
	 * Message 1 means binding succeeded and routes to login, message 2 means binding failed, and
	 * message 3 shows the send-code error text.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(ValidateNewMobileActivity.this, "换绑成功,请重新登录!", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(ValidateNewMobileActivity.this,LoginActivity.class));
				finish();
				break;
			case 2:
				Toast.makeText(ValidateNewMobileActivity.this, "换绑失败!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				if (code != null) {
					if (!TextUtils.isEmpty(code.message)) {
						Toast.makeText(ValidateNewMobileActivity.this, code.message, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};
	@Override
	public void onCodeLoaded(Code code) {
		if (code != null) {
			if(code.code == 0){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
		}else{
			handler.sendEmptyMessage(2);
		}	
	}
	/**
	 * Only onSendCodeLoaded writes this field; onCodeLoaded reads its own parameter and does not
	 * store it.
	 */
	private Code code = new Code();
}
