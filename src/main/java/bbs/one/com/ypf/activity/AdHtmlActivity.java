/*
 * Displays the web page linked from an advertisement, using the ad object stored in the
 * application under the key data. initViews loads the ad's button link into a JavaScript-enabled
 * WebView and shows the ad's title in the banner. The back icon closes the screen.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.util.SampleWebViewClient;

public class AdHtmlActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private HeadAdObjData adData = null;
    private WebView htmlView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ad_html_layout);
        initViews();
        initListeners();
    }

    private void initViews() {
        adData = (HeadAdObjData) MyApplication.getInstance().getExtralObj("data");
        backIcon = (ImageView) findViewById(R.id.iv_back);
        htmlView = (WebView) findViewById(R.id.wv_html);
        titleView = (TextView) findViewById(R.id.tv_title);
        htmlView.setWebViewClient(new SampleWebViewClient());
        WebSettings settings = htmlView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Any exception thrown here, including one from a null ad object, is caught and printed,
        // leaving the page and title empty instead of ending the screen. If loadUrl throws, the
        // title is not set either.
        try {
            htmlView.loadUrl(adData.buttonLinkHref);
            titleView.setText(adData.title);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void initListeners() {
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
