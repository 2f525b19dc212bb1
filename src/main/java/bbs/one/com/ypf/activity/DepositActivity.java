/*
 * Displays the deposit-certificate web page and lets the page close the screen or open a share
 * sheet through a JavaScript bridge. The page calls gotoJump on "objJS" with JSON whose type field
 * picks the action: "back" or "more". The share sheet sends currentUrl to WeChat chat or Moments
 * through ToolUtils.ShareWeb. The header back button also sets result code 2 before closing.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.WebData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ToolUtils;

import com.google.gson.Gson;
import com.hjhrq1991.library.tbs.TbsBridgeWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

//存款证明
public class DepositActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private TbsBridgeWebView webView;
    /**
     * The address that the share buttons send. It is set only after loadUrl returns without
     * throwing.
     */
    private String currentUrl = "";
    private Dialog shareDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_deposit_layout);
        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        webView = (TbsBridgeWebView) findViewById(R.id.wv_city);
        titleView.setText("存款证明");

        webView.getSettings().setJavaScriptEnabled(true);

        try {
            webView.loadUrl(Urls.DEPOSIT_URL);
            currentUrl = Urls.DEPOSIT_URL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.addJavascriptInterface(this, "objJS");
    }

    @JavascriptInterface
    public void gotoJump(String type) {
        if (!TextUtils.isEmpty(type)) {
            Gson gson = new Gson();
            WebData webData = gson.fromJson(type, WebData.class);
            if (!TextUtils.isEmpty(webData.type) && webData.type.equals("back")) {
                finish();
            } else if (!TextUtils.isEmpty(webData.type) && webData.type.equals("more")) {
                // The page calls gotoJump on its JavaScript thread; the dialog must be built on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
            }

        }

    }

    private void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_invite_friend_layout, null);
        final RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.rl_calcel);
        LinearLayout weixinLayout = (LinearLayout) view.findViewById(R.id.ll_weixin);
        LinearLayout weixinFriendLayout = (LinearLayout) view.findViewById(R.id.ll_weixin_friend);

        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtils.ShareWeb(DepositActivity.this, currentUrl, "存款证明", "", SHARE_MEDIA.WEIXIN);
            }
        });
        weixinFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtils.ShareWeb(DepositActivity.this, currentUrl, "存款证明", "", SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        // The dialog is also kept in a local final variable so that the cancel listener can
        // dismiss it.
        final Dialog dialog = shareDialog = new Dialog(this, R.style.common_dialog);
        shareDialog.setContentView(view);
        shareDialog.show();

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = shareDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and bottom gravity make the sheet span the screen's bottom edge.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                setResult(2);
                finish();
                break;
        }
    }
}
