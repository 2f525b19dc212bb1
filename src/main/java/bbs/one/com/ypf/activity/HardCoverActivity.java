/*
 * Shows a web page for the current city in a bridge WebView and lets the page drive the native
 * screen. initViews loads the URL with the city id and login token, keeps a token-free copy in
 * shareUrl, and registers this activity as the script object objJS. Page script calls gotoJump
 * with JSON: type "back" closes the activity, and type "more" opens a bottom dialog whose two
 * options pass shareUrl to ToolUtils.ShareWeb. The header back button sets result code 2 before
 * finishing.
 */
package bbs.one.com.ypf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.bean.WebData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.ToolUtils;

import com.google.gson.Gson;
import com.hjhrq1991.library.tbs.TbsBridgeWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("JavascriptInterface")
public class HardCoverActivity extends BaseActivity implements OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private TbsBridgeWebView webView;
    /**
     * Built in initViews from the same base URL and encoded city id as the loaded page, but
     * without the token, so shared links carry no login token; stays empty if encoding throws.
     */
    private String shareUrl ="";
    /**
     * Replaced on every "more" request; kept as a field so the cancel row's listener can dismiss
     * the current instance.
     */
    private Dialog moreDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hard_cover_layout);

        // initViews must run first because bindListeners uses backButton, which is assigned there.
        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        webView = (TbsBridgeWebView) findViewById(R.id.wv_city);

        titleView.setText("精装助手");
        // Script must be enabled before loading, or the page could not run its code or call objJS.
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            // Produces HARDCOVER_URL?id=<cityId>&token=<token>; only the id is form-encoded, e.g.
            // cityId "a b" becomes "a+b", while the token is appended as is.
            webView.loadUrl(Urls.HARDCOVER_URL + "?id=" + URLEncoder.encode(TempData.cityId, "UTF-8") + "&token=" + LoginManager.getToken());
            shareUrl =  Urls.HARDCOVER_URL + "?id=" + URLEncoder.encode(TempData.cityId, "UTF-8");
            Log.e("webdebug", Urls.HARDCOVER_URL + "?id=" + URLEncoder.encode(TempData.cityId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Exposes gotoJump to page script under the name objJS.
        webView.addJavascriptInterface(this, "objJS");
    }

    /**
     * Only the type field of the parsed WebData is read; empty input and any type other than
     * "back" or "more" do nothing.
     */
    @JavascriptInterface
    public void gotoJump(String json){
        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            WebData info = gson.fromJson(json, WebData.class);
            if (!TextUtils.isEmpty(info.type) && info.type.equals("back")) {
                finish();
            }else if (!TextUtils.isEmpty(info.type) && info.type.equals("more")) {
                // The page calls gotoJump on its JavaScript thread; the dialog must be built on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMoreDialog();
                    }
                });
            }
        }
    }

    /**
     * Shows the bottom share dialog (WeChat / WeChat moments).
     */
    private void showMoreDialog() {
        // Inflated with no parent, so the root's layout size is dropped; the window width is set
        // explicitly after show.
        View view = LayoutInflater.from(HardCoverActivity.this).inflate(R.layout.item_invite_friend_layout, null);
        RelativeLayout calcelLayout = (RelativeLayout) view.findViewById(R.id.rl_calcel);
        LinearLayout weixinLayout = (LinearLayout) view.findViewById(R.id.ll_weixin);
        LinearLayout weixinFLayout = (LinearLayout) view.findViewById(R.id.ll_weixin_friend);

        weixinLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolUtils.ShareWeb(HardCoverActivity.this,shareUrl, "精装助手", "", SHARE_MEDIA.WEIXIN);
            }
        });
        weixinFLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolUtils.ShareWeb(HardCoverActivity.this,shareUrl, "精装助手", "", SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        moreDialog = new Dialog(HardCoverActivity.this, R.style.common_dialog);
        moreDialog.setContentView(view);
        moreDialog.show();
        calcelLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                moreDialog.dismiss();
            }
        });
        // Window attributes are changed after show: zero decor padding plus width -1
        // (MATCH_PARENT) and bottom gravity give a full-width sheet at the bottom of the screen.
        Window localWindow = moreDialog.getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = -1;
        localLayoutParams.gravity = Gravity.BOTTOM;
        localWindow.setAttributes(localLayoutParams);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.upbanner2_goBack:
                // Result code 2 is returned only from this button; the page's "back" request
                // finishes without setting a result.
                setResult(2);
                finish();
                break;

            default:
                break;
        }

    }

}
