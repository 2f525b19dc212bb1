/*
 * Shows a static "about" screen made of four rows and a back button in the top banner. Each row
 * opens its own text page on top of this one, and the back button closes this screen. The activity
 * itself is the single click handler for all five views.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

public class AboutMeActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private RelativeLayout topicManaLayout;
    private RelativeLayout xieyiLayout;
    private RelativeLayout libilityLayout;
    private RelativeLayout privacyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_about_me_layout);
        // initViews must run before initListeners, because the listeners are attached to the
        // fields that initViews fills; reversing the order would call setOnClickListener on null
        // fields.
        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        topicManaLayout = (RelativeLayout) findViewById(R.id.rl_topic_mana);
        xieyiLayout = (RelativeLayout) findViewById(R.id.rl_xieyi);
        libilityLayout = (RelativeLayout) findViewById(R.id.rl_libility);
        privacyLayout = (RelativeLayout) findViewById(R.id.rl_privacy);
        titleView.setText("关于我们");
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        topicManaLayout.setOnClickListener(this);
        xieyiLayout.setOnClickListener(this);
        libilityLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is told apart by its id. Each row starts a separate activity and leaves
        // this one on the back stack, while the back button finishes this one. Any id not listed
        // falls to default and does nothing.
        Intent targetIntent = null;
        switch (v.getId()) {
            case R.id.rl_topic_mana:
                targetIntent = new Intent(this, TopicManaGuiFanActivity.class);
                startActivity(targetIntent);
                break;
            case R.id.rl_xieyi:
                targetIntent = new Intent(this, UserXieYiActivity.class);
                startActivity(targetIntent);
                break;
            case R.id.rl_privacy:
                targetIntent = new Intent(this, UserPrivacyActivity.class);
                startActivity(targetIntent);
                break;
            case R.id.rl_libility:
                targetIntent = new Intent(this, LibilityActivity.class);
                startActivity(targetIntent);
                break;
            case R.id.upbanner2_goBack:
                finish();
                break;
            default:
                break;
        }
    }
}
