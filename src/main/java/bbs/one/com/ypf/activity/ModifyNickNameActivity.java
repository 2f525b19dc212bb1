/*
 * Lets the user change the nickname in two server steps: a sensitive-word check on the trimmed
 * text, then the modify request with the text that passed. The network callbacks only post a
 * message number to handler, and handleMessage does the UI work on the thread that created the
 * activity. Message 1 submits the name, 2 warns about a sensitive word, 3 returns the new name to
 * the caller with result code 5 and closes, and 4 reports failure.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.bean.SensitiveData;
import bbs.one.com.ypf.listener.OnCheckSensitiveListener;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.manager.Manager;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener , OnCheckSensitiveListener,OnCodeObjectListener{
	private ImageButton backButton;
	private TextView titleView;
	private TextView optionView;
	private EditText nameEdit;
	/**
	 * Trimmed text sent for checking; handler case 1 submits it.
	 */
	private String checkedName;
	/**
	 * Name sent to the server, read back in case 3 to report it to the caller.
	 */
	private String submittedName;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1://非敏感词
				// The text submitted is the one that was checked, not whatever the field holds now.
				submittedName = checkedName;
				Manager.getModifyUserInfoJson(ModifyNickNameActivity.this, submittedName);
				break;
			case 2://敏感词,需要进行提示
				Toast.makeText(ModifyNickNameActivity.this, R.string.mingan_str, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				String nickNameStr = submittedName;
				// Reuses the intent that started this activity to carry the nickName extra back
				// with result code 5.
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("nickName", nickNameStr);
				intent.putExtras(bundle);
				setResult(5, intent);
				finish();
				break;
			case 4:
				Toast.makeText(ModifyNickNameActivity.this, "修改失败,一月只能修改一次", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_name_modify_layout);
		initViews();
		initListeners();
	}
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		optionView = (TextView) findViewById(R.id.upbanner2_option);
		nameEdit =  (EditText) findViewById(R.id.et_name);
		optionView.setVisibility(View.VISIBLE);
		titleView.setText("修改昵称");
	}
	private void initListeners(){
		backButton.setOnClickListener(this);
		optionView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upbanner2_goBack:
			finish();
			break;
		case R.id.upbanner2_option:
			//判断敏感词
			if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
				checkedName = nameEdit.getText().toString().trim();
				Manager.getCheckSensitiveJson(this, checkedName);
			}
			
			break;
		}
	}
	@Override
	public void onCheckSensitiveLoaded(SensitiveData sensitive) {
		// Only code 0 is handled: object "true" leads to submission, and any other object leads to
		// the sensitive-word toast. A null response or any other code gives no feedback.
		if (sensitive!=null&&sensitive.code==0) {
			if (sensitive.object.equals("true")) {
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
		}
		
	}
	@Override
	public void onCodeLoaded(CodeObj code) {
		// A null result counts as failure and shows the monthly-limit toast.
		if (code!=null&&code.code==0) {
			handler.sendEmptyMessage(3);
		}else{
			handler.sendEmptyMessage(4);
		}
	}

}
