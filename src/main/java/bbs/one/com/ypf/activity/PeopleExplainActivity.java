/*
 * Shows a screen with a fixed title whose only action is closing itself from the title bar's back
 * button.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

public class PeopleExplainActivity extends BaseActivity implements View.OnClickListener {
    // 返回按钮
    private ImageButton backButton;
    // 标题布局
    private TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_people_explain_layout);
        initView();
        setListeners();
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        // The title is a fixed string, not read from the intent.
        titleView.setText("验证原手机号");
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without setting a result, so a caller waiting for one gets the default
            // cancelled result.
            case R.id.upbanner2_goBack:
                finish();
                break;
        }
    }
}
