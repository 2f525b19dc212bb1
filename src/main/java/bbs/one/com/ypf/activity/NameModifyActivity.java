/*
 * Lets the user edit a name passed in under the "name" extra and returns the trimmed result to the
 * caller. initView fills in the field, and onClick handles back, clear and confirm. A confirmed
 * name that is not blank is posted to the handler. The handler puts the name into the starting
 * intent, sets result code 2 and finishes.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

/**
 * @description: 修改姓名界面
 */
public class NameModifyActivity extends BaseActivity implements View.OnClickListener {
    // 返回按钮
    private ImageButton backButton;
    // 标题
    private TextView titleView;
    // 姓名输入框
    private EditText nameEdit;
    // 清除姓名按钮
    private ImageView clearButton;
    // 确定
    private TextView confirmButton;
    // 初始化姓名
    private String originalName = "";

    /**
     * Message 1 is sent only after the trimmed text passes the blank check in onClick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 返回数据
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    // The text is trimmed again here, so " Bob " comes back as "Bob".
                    bundle.putString("name", nameEdit.getText().toString().trim());
                    intent.putExtras(bundle);
                    // The caller gets result code 2 with the name in the extras. Because
                    // getIntent() is reused, any extras this screen was started with are also sent
                    // back.
                    setResult(2, intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_name_modify_layout);
        initView();
        setListeners();
    }


    private void initView() {
        // Without extras, originalName stays "" and the field starts empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            originalName = getIntent().getExtras().getString("name");
        }
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        nameEdit = (EditText) findViewById(R.id.et_name);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        confirmButton = (TextView) findViewById(R.id.upbanner2_option);

        // The shared title bar's option view is made visible and used as the confirm button.
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("完成");
        titleView.setText("个人资料");
        nameEdit.setText(originalName);
        // 对输入框获取焦点进行监听
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 有焦点
                if (hasFocus) {
                    // The clear button is shown when the field gains focus and is not hidden again
                    // when it loses focus.
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack: // 返回
                finish();
                break;
            case R.id.iv_clear: // 清除姓名输入框
                // Clearing only empties the field. Confirming after that is stopped by the blank
                // check.
                nameEdit.setText("");
                break;
            case R.id.upbanner2_option: // 校验姓名
                // Input of only spaces trims to empty and is rejected with a toast. For example, "
                // " keeps the user on this screen.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    Toast.makeText(this, "姓名不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    handler.sendEmptyMessage(1);
                }
                break;
        }

    }
}
