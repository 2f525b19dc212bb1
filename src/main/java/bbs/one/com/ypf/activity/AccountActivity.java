/*
 * Hosts the user's account web page inside a WebView, passing the logged-in phone and ID card
 * number as URL query parameters. The page can close the screen by calling gotoJump on the bridge
 * object objJS with JSON whose type is back. File inputs on the page go through the chrome client,
 * which stores the page's callback and opens a system chooser. onActivityResult later hands the
 * picked files back to that callback and clears it.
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
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;

    private WebView webView;

    private ValueCallback<Uri> singleUploadMessage;
    /**
     * Pending file-chooser callback from the page. At most one is held at a time, and it is set to
     * null once answered so it is never answered twice.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code that ties a chooser result back to uploadMessage in onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_account_layout);
        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);

        webView = (WebView) findViewById(R.id.wv_view);
        titleView.setText("电子账户");
        // Links followed in the page load in this same WebView rather than being handed to another
        // app.
        webView.setWebViewClient(new LoadInPlaceWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Exposes this activity's @JavascriptInterface methods, here gotoJump, to page scripts
        // under the name objJS.
        webView.addJavascriptInterface(this, "objJS");
        try {
            // The phone is encoded explicitly as UTF-8, while the ID card number uses the
            // one-argument encode, which applies the platform default charset.
            webView.loadUrl(Urls.ADD_ACCOUT_URL + "?phone=" + URLEncoder.encode(LoginManager.getPhone(), "UTF-8") + "&idCardNo=" + URLEncoder.encode(LoginManager.getIdCardNo()));
            // Phone and ID card number are kept out of the log
            Log.e("aewei", Urls.ADD_ACCOUT_URL);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        webView.setWebChromeClient(new WebChromeClient() {
            // For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser left open by an earlier request is answered with null first, so the
                // page's older callback is not left waiting.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = null;
                intent = fileChooserParams.createIntent();
                // If no app can handle the chooser intent, the stored callback is dropped and
                // false is returned, handing the request back to WebView's default handling.
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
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
        // On Lollipop and later, the result goes to uploadMessage only when it answers
        // REQUEST_SELECT_FILE. parseResult turns a cancelled result into null and an OK result
        // into the picked URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null)
                return;

            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;

        } else {
            // The older branch expects request code 2 and passes a single URI, or null when the
            // user cancelled or no intent came back. Any other request code shows a failure toast.
            if (requestCode == 2) {
                Uri result = null;
                if (singleUploadMessage != null) {
                    if (intent != null && resultCode == RESULT_OK)
                        result = intent.getData();
                    singleUploadMessage.onReceiveValue(result);
                    singleUploadMessage = null;
                }
            } else
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }


    private static class LoadInPlaceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }
    }

    @JavascriptInterface
    public void gotoJump(String jpush) {
        // Page JavaScript passes a JSON string that is parsed into CityInfo, and only its type
        // field is checked. The value back closes the screen, and a null or empty string is
        // ignored.
        Log.e("aewei", jpush);
        if (!TextUtils.isEmpty(jpush)) {
            Gson gson = new Gson();
            CityInfo cityInfo = gson.fromJson(jpush, CityInfo.class);
            if (cityInfo.type.equals("back")) {
                finish();
            }
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the banner's back button is wired to this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                finish();
                break;
            default:
                break;
        }
    }
}
