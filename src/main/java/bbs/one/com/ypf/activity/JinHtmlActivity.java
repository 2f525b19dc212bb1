/*
 * Opens the page whose address comes from the "url" extra in a bridge WebView, with the "name"
 * extra as the header title. The activity is registered as the script object objJS, so page script
 * can call gotoJump with JSON, which is logged and parsed into CityInfo before its type field is
 * checked. The header back button finishes the activity.
 */
package bbs.one.com.ypf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.CityInfo;

import com.google.gson.Gson;
import com.hjhrq1991.library.tbs.TbsBridgeWebView;

@SuppressLint("JavascriptInterface")
public class JinHtmlActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleView;
    private TbsBridgeWebView webView;
    /**
     * Empty defaults apply only when the intent has no extras; getString yields null for a missing
     * key.
     */
    private String url = "";
    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_jin_html_layout);

        initViews();
    }

    private void initViews() {
        if(getIntent()!=null && getIntent().getExtras() !=null){
            url = getIntent().getExtras().getString("url");
            pageName = getIntent().getExtras().getString("name");
        }
        webView = (TbsBridgeWebView) findViewById(R.id.wv_show);
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        // Registered before loadUrl, so the interface is in place when the page starts loading.
        webView.addJavascriptInterface(this, "objJS");
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView.setText(pageName);

        // Finishes without setting a result.
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Called by page script under the name objJS.
     */
    @JavascriptInterface
    public void gotoJump(String json){
        Log.e("webdebug",json);
        // Empty or null input is ignored before parsing.
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            CityInfo info = gson.fromJson(json, CityInfo.class);
            if(!TextUtils.isEmpty(info.type) && info.type.equals("goto")) {
                Intent intent = new Intent();
            }
        }
    }

}
