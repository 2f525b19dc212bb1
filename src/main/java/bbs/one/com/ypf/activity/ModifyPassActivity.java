/*
 * Changes the password after checking the input locally. The confirm button requires a non-empty
 * old password and two non-empty, equal new entries, then sends the request. onCodeLoaded stores
 * the result in code and posts message 1 for success or 2 for failure to handler, which shows
 * toasts on the thread that created the activity. On success the activity opens LoginActivity.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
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
import bbs.one.com.ypf.manager.Manager;

public class ModifyPassActivity extends BaseActivity implements View.OnClickListener, OnCodeListener {
	private ImageButton backButton;
	private TextView titleView;
	private EditText oldPassEdit, newPassOneEdit, newPassEdit;
	private Button sureButton;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1://密码修改成功
				Toast.makeText(ModifyPassActivity.this, "修改密码成功,请重新登录!", Toast.LENGTH_SHORT).show();
				// Opens the login screen while this activity stays on the back stack.
				startActivity(new Intent(ModifyPassActivity.this,LoginActivity.class));
				break;
			case 2://密码修改失败
				try {
					// code is null when the callback received null. A general failure
					// message is shown then.
					Toast.makeText(ModifyPassActivity.this, code != null ? code.message : "修改密码失败", Toast.LENGTH_SHORT).show();
				}catch (Exception e){

				}
				break;
			}
		}
	};
	/**
	 * Holds the last server result so that handler case 2 can show its message; each onCodeLoaded
	 * call replaces it, even with null.
	 */
	private Code code = new Code();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_modify_pass_layout);
		initViews();
		initListeners();
	}
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		sureButton = (Button) findViewById(R.id.btn_sure);
		oldPassEdit = (EditText) findViewById(R.id.et_old_password);
		newPassOneEdit = (EditText) findViewById(R.id.et_new_pass_one);
		newPassEdit = (EditText) findViewById(R.id.et_new_pass);
		titleView.setText("修改密码");
	}
	private void initListeners(){
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// All three fields are trimmed, so leading or trailing spaces never reach the server
			// and a blank entry counts as empty.
			String oldPass = oldPassEdit.getText().toString().trim();
			String newPassOne = newPassOneEdit.getText().toString().trim();
			String newPass = newPassEdit.getText().toString().trim();
			// The checks run in this order and stop at the first problem, showing a single toast.
			// Example: old "a" with new entries "b" and "c" fails only the equality check. Once
			// all checks pass, the request sends the new password before the old one.
			if (TextUtils.isEmpty(oldPass)) {
				Toast.makeText(ModifyPassActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(newPassOne)) {
				Toast.makeText(ModifyPassActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(newPass)) {
				Toast.makeText(ModifyPassActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
			}else if (!newPassOne.equals(newPass)) {
				Toast.makeText(ModifyPassActivity.this, "两次输入的密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
			}else{
				//修改密码
				Manager.getModifyPasswordJson(ModifyPassActivity.this, newPass, oldPass);
			}
			break;
		case R.id.upbanner2_goBack:
			finish();
			break;
		}
	}
	@Override
	public void onCodeLoaded(Code code) {
		// Stored before the check so that case 2 reads the message from this same result.
		this.code = code;
		if (code != null && code.code==0) {
            handler.sendEmptyMessage(1);
		}else {
			handler.sendEmptyMessage(2);
		}
	}

}
