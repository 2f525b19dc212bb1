/*
 * Shows a disclaimer page loaded from Urls.LIBILITY_URL in a plain WebView with script enabled and
 * SampleWebViewClient handling its navigation. The header back button finishes the activity; there
 * is no other state or interaction.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.SampleWebViewClient;

public class LibilityActivity extends BaseActivity implements OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_libility_layout);

        initViews();
        bindListeners();
    }

    /**
     * Views must be found here before bindListeners, which attaches the click handler to
     * backButton.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        webView = (WebView) findViewById(R.id.wv_show);

        titleView.setText("免责声明");
        // Set before loadUrl so the client also handles this first load.
        webView.setWebViewClient(new SampleWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            webView.loadUrl(Urls.LIBILITY_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.upbanner2_goBack:
                // Closes the screen without setting a result.
                finish();
                break;

            default:
                break;
        }

    }

}
