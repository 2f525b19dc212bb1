/*
 * Shows a fixed screen titled "在线选房" that only closes itself when the title bar's back button is
 * tapped.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

/**
 * @description: 在线选房
 */
public class OnlineHouseActivity extends BaseActivity implements View.OnClickListener {
    // 返回按钮
    private ImageButton backButton;
    // 标题布局
    private TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_online_house_layout);
        initView();
        setListeners();
    }

    private void initView(){
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        titleView.setText("在线选房");
    }

    private void setListeners() {
        // The back button is the only view given this listener, so onClick needs to handle just
        // its id.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                // Back only finishes the activity and sets no result for the caller.
                finish();
                break;
        }
    }
}
