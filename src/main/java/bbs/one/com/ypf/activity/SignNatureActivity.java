/*
 * Lets the user enter a personal signature and returns it to the calling screen only after a
 * sensitive-word check accepts it. The save click trims the text, stores it in checkedSign and
 * asks Manager to check it. The reply comes back through onCheckSensitiveLoaded, which only posts
 * a message code. The handler then acts on that code: it finishes with the result, or it shows a
 * toast.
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
import bbs.one.com.ypf.bean.SensitiveData;
import bbs.one.com.ypf.listener.OnCheckSensitiveListener;
import bbs.one.com.ypf.manager.Manager;

/**
 * 个性签名
 */
public class SignNatureActivity extends BaseActivity implements View.OnClickListener, OnCheckSensitiveListener {

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    /**
     * 内容
     */
    private EditText nameEdit;

    /**
     * 保存
     */
    private Button saveButton;

    /**
     * Holds the trimmed text sent for checking, set in onClick just before the request and read by
     * handler case 1 when the check passes.
     */
    private String checkedSign;
    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main looper; codes are 1 accepted, 2 rejected as sensitive, 3 check failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The text returned is the one that was checked, not whatever the field holds now.
                    String realSign = checkedSign;
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("signNature", realSign);
                    intent.putExtras(bundle);
                    // The caller receives result code 4 with the text under "signNature"; the
                    // launching intent is reused as the result carrier.
                    setResult(4, intent);
                    SignNatureActivity.this.finish();

                    break;
                case 2:
                    Toast.makeText(SignNatureActivity.this, "签名包含敏感词汇，请修改后提交~", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SignNatureActivity.this, "检测出现异常!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sign_nature_layout);

        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);

        nameEdit = (EditText) findViewById(R.id.et_name);
        saveButton = (Button) findViewById(R.id.btn_save);

        titleView.setText("个性签名");
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                SignNatureActivity.this.finish();
                break;

            case R.id.btn_save:
                // Whitespace-only input counts as empty: "   " trims to "" and only shows the
                // toast, so no check request is sent.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    Toast.makeText(this, "签名不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    checkedSign = nameEdit.getText().toString().trim();
                    // This activity is passed as the listener, so the check result arrives in
                    // onCheckSensitiveLoaded.
                    Manager.getCheckSensitiveJson(this, checkedSign);
                }

                break;
        }
    }

    @Override
    public void onCheckSensitiveLoaded(SensitiveData sensitiveData) {
        // A null reply or any nonzero code posts 3; only code 0 with object exactly "true" posts
        // 1, and any other object text, e.g. "false", posts 2.
        if (null != sensitiveData) {
            if (sensitiveData.code == 0) {
                if (sensitiveData.object.equals("true")) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(3);
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }
}
