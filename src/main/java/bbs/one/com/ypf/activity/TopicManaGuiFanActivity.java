/*
 * Shows the topic management rules page from Urls.TOPIC_MANAGE_URL in a WebView with JavaScript
 * enabled, under a title bar whose back button closes the screen.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.SampleWebViewClient;

/**
 * 话题管理规范
 */
public class TopicManaGuiFanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_topic_mane_layout);

        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        webView = (WebView) findViewById(R.id.wv_show);

        titleView.setText("话题管理规范");

        // The client and settings are applied before loadUrl so they already govern the first page
        // load.
        webView.setWebViewClient(new SampleWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        try {
            // Any exception from the load is only printed, leaving the title bar and an empty
            // WebView on screen.
            webView.loadUrl(Urls.TOPIC_MANAGE_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initListeners() {
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered in initListeners, so it is the one view handled here.
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                TopicManaGuiFanActivity.this.finish();
                break;

        }
    }
}
