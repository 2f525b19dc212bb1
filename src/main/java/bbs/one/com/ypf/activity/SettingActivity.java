/*
 * Handles the settings screen. Two rows open the password and phone screens; the version row and
 * the logout button make server calls through Manager. Those replies come back to this activity as
 * listener and may arrive off the main thread. The callbacks only choose a MSG_ code, and the
 * handler changes the UI. The version check compares the server's versionNumber with the installed
 * versionName. Logout asks for confirmation, calls the server, then clears the local session.
 */
package bbs.one.com.ypf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;

/**
 * 设置: change password, change the bound phone, version check and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, OnCodeListener, OnCodeObjectListener {

	/**
	 * Codes that the listener callbacks post to the handler; each case in handleMessage matches
	 * one of them.
	 */
	private static final int MSG_LOGGED_OUT = 1;
	private static final int MSG_NEW_VERSION = 2;
	private static final int MSG_LATEST_VERSION = 3;
	private static final int MSG_VERSION_FAILURE = 4;

	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout modifyPassLayout, modifyMobileLayout, versionLayout;
	private TextView versionText;
	private Button exitButton;

	/** the app's own version name, compared with the server's versionNumber */
	private String versionName = "";

	/**
	 * Holds the last reply that reported a different version; showNewVersion reads it when
	 * handling MSG_NEW_VERSION.
	 */
	private CodeObj versionResult = new CodeObj();

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_LOGGED_OUT:
					// The local session is dropped whatever the server answered.
					LoginManager.clearData();
					Toast.makeText(SettingActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case MSG_NEW_VERSION:
					showNewVersion();
					break;
				case MSG_LATEST_VERSION:
					Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
					break;
				case MSG_VERSION_FAILURE:
					Toast.makeText(SettingActivity.this, "获取版本信息失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setting_layout);
		initViews();
		initListeners();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		modifyPassLayout = (RelativeLayout) findViewById(R.id.rl_modify_pass);
		modifyMobileLayout = (RelativeLayout) findViewById(R.id.rl_modify_mobile);
		versionLayout = (RelativeLayout) findViewById(R.id.rl_version);
		versionText = (TextView) findViewById(R.id.tv_version);
		exitButton = (Button) findViewById(R.id.btn_exit_login);
		titleView.setText("设置");
		try {
			// A NameNotFoundException leaves versionName as the empty string it started with.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The package may report a null versionName; it is turned into "" so the equals test in
		// onCodeLoaded(CodeObj) has a non-null value and no version label is shown.
		if (TextUtils.isEmpty(versionName)) {
			versionName = "";
		} else {
			versionText.setText("V" + versionName);
		}
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		modifyPassLayout.setOnClickListener(this);
		modifyMobileLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.upbanner2_goBack:
				finish();
				break;
			case R.id.rl_modify_pass:
				startActivity(new Intent(SettingActivity.this, ModifyPassActivity.class));
				break;
			case R.id.rl_modify_mobile:
				startActivity(new Intent(SettingActivity.this, ValiadateOldMobileActivity.class));
				break;
			case R.id.rl_version:
				// The reply arrives in onCodeLoaded(CodeObj), because this activity is passed as
				// the listener.
				Manager.getVersionJson(SettingActivity.this, "1");
				break;
			case R.id.btn_exit_login:
				new AlertDialog.Builder(SettingActivity.this)
						.setMessage("确定退出登录?")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The server logout is sent only after the user confirms; its
								// reply arrives in onCodeLoaded(Code).
								Manager.getExitLoginJson(SettingActivity.this);
							}
						})
						.show();
				break;
		}
	}

	/**
	 * Offers the download page (linkUrl) of the newer version, with its introduction.
	 */
	private void showNewVersion() {
		// Copied into a final local so the dialog's click listener can use it.
		final String linkUrl = versionResult.object.linkUrl;
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this)
				.setTitle("发现新版本 " + versionResult.object.versionNumber)
				.setMessage(versionResult.object.introduce)
				.setNegativeButton("以后再说", null);
		// Without a download link, the dialog offers only the dismiss button.
		if (!TextUtils.isEmpty(linkUrl)) {
			builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opening the link can fail, for example when no app handles the URI, so a
					// toast is shown instead.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
					} catch (Exception e) {
						Toast.makeText(SettingActivity.this, "无法打开下载地址", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		builder.show();
	}

	/** 退出登录 */
	@Override
	public void onCodeLoaded(Code code) {
		// Every reply, including null or an error code, leads to the local logout.
		handler.sendEmptyMessage(MSG_LOGGED_OUT);
	}

	/** 版本更新信息 */
	@Override
	public void onCodeLoaded(CodeObj codeObj) {
		// The test is plain string equality. A server "1.2.0" against an installed "1.1.0" offers
		// an update; an equal text or an empty versionNumber reports the latest version. Any
		// different text counts as new.
		if (codeObj == null || codeObj.code != 0 || codeObj.object == null) {
			handler.sendEmptyMessage(MSG_VERSION_FAILURE);
		} else if (!TextUtils.isEmpty(codeObj.object.versionNumber) && !codeObj.object.versionNumber.equals(versionName)) {
			// Stored before the message is sent, so the handler reads this reply.
			versionResult = codeObj;
			handler.sendEmptyMessage(MSG_NEW_VERSION);
		} else {
			handler.sendEmptyMessage(MSG_LATEST_VERSION);
		}
	}
}
