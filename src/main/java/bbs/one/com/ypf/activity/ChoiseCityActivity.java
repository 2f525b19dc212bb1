/*
 * Shows a web city picker for the current TempData.city and stores the city the page sends back
 * into TempData. The page reports its choice through the "objJS" JavaScript bridge, which calls
 * gotoJump with JSON. That method fills TempData, sets result code 2 and closes the screen.
 * File-chooser requests from the page are forwarded to a system chooser, and the result goes back
 * through onActivityResult. Links on the city page's host stay in the WebView, and other links are
 * handed to an external viewer.
 */
package bbs.one.com.ypf.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.CityInfo;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.resource.Urls;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//选择城市
public class ChoiseCityActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private WebView webView;

    /**
     * Request code shared by onShowFileChooser and the API 21+ branch of onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private ValueCallback<Uri> fileCallback;
    /**
     * Callback for the pending file-chooser request from the page. It is cleared once it has been
     * answered.
     */
    public ValueCallback<Uri[]> uploadMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_choise_city_layout);
        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);

        webView = (WebView) findViewById(R.id.wv_city);
        titleView.setText("选择城市");
        webView.setWebViewClient(new CityWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        try {
            // The city name is URL-encoded as UTF-8, so non-ASCII names fit the query string.
            webView.loadUrl(Urls.CITY_URL + "?city=" + URLEncoder.encode(TempData.city, "UTF-8"));
            Log.e("aewei", Urls.CITY_URL + "?city=" + URLEncoder.encode(TempData.city, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webView.addJavascriptInterface(this, "objJS");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // Any earlier pending request is answered with null before the new one is stored,
                // so it is not left waiting.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();

                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the chooser intent, the callback is dropped and false
                    // is returned to the WebView.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // On API 21 and above only REQUEST_SELECT_FILE is handled, and other request codes are
        // ignored without a message. Below 21, code 2 answers fileCallback and any other code
        // shows the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (requestCode == REQUEST_SELECT_FILE) {

                if (uploadMessage == null) return;

                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        }
        else if (requestCode == 2) {
            if (null == fileCallback) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else {
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void gotoJump(String cityInfo) {
        Log.e("aewei",cityInfo);
        if (!TextUtils.isEmpty(cityInfo)) {
            Gson gson = new Gson();
            CityInfo info = gson.fromJson(cityInfo, CityInfo.class);
            TempData.cityId = info.id;
            TempData.provinceId = info.id;
            TempData.city = info.name;
            TempData.lat = info.lat;
            TempData.lng = info.lng;
            setResult(2);
            finish();
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                finish();
                break;
        }
    }

    //在当前WebView中打开城市页面所在站点的链接，其他链接交给浏览器打开
    private static class CityWebViewClient extends WebViewClient {
        @Override
        //重写shouldOverrideUrlLoading方法，使点击城市页面所在站点的链接后不使用其他的浏览器打开。
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String cityHost = Uri.parse(Urls.CITY_URL).getHost();
            if (cityHost != null && cityHost.equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }


}
