/*
 * Shows the quick house-picking web page for the current city in a bridge WebView and exposes this
 * activity to page script as "objJS". The page calls gotoJump with a JSON string whose type picks
 * the action. "back" closes the screen, "filter" opens BuildingFindResultActivity with the chosen
 * district and tags, and "more" opens a bottom share sheet. The share buttons send the same URL
 * that initViews loaded, kept in shareUrl.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.bean.WebData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ToolUtils;

import com.google.gson.Gson;
import com.hjhrq1991.library.tbs.TbsBridgeWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;

/**
 * 极速选房
 */
public class SpeedHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * The share dialog most recently built by showMoreDialog; each "more" call replaces it.
     */
    private Dialog shareDialog;

    /**
     * Stays "" if building the URL throws in initViews, and sharing then passes that empty string.
     */
    private String shareUrl = "";

    private TbsBridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_speed_house_layout);

        initViews();
        initListeners();
    }

    private void initViews() {

        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        webView = (TbsBridgeWebView) findViewById(R.id.wv_city);

        titleView.setText("极速选房");

        try {
            // The city name is URL-encoded as UTF-8 so non-ASCII names survive in the query;
            // encode declares a checked exception, hence the try.
            webView.loadUrl(Urls.SPEED_HOUSE_URL + "?cityName=" + URLEncoder.encode(TempData.city, "UTF-8"));
            shareUrl = Urls.SPEED_HOUSE_URL + "?cityName=" + URLEncoder.encode(TempData.city, "UTF-8");
            Log.e("devtag", Urls.SPEED_HOUSE_URL + "?cityName=" + URLEncoder.encode(TempData.city, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registering under "objJS" lets page script call this activity's @JavascriptInterface
        // methods such as gotoJump.
        webView.addJavascriptInterface(this, "objJS");
    }

    @JavascriptInterface
    public void gotoJump(String typeJson) {
        if (!TextUtils.isEmpty(typeJson)) {
            // Gson maps the page's JSON onto WebData; type is then compared case-sensitively
            // against "back", "filter" and "more", and other values do nothing.
            WebData webData = new Gson().fromJson(typeJson, WebData.class);
            if (!TextUtils.isEmpty(webData.type) && webData.type.equals("back")) {
                SpeedHouseActivity.this.finish();
            } else if (!TextUtils.isEmpty(webData.type) && webData.type.equals("filter")) {
                Intent filterIntent = new Intent();
                filterIntent.setClass(SpeedHouseActivity.this, BuildingFindResultActivity.class);
                Bundle filterBundle = new Bundle();
                try {
                    // Only the first district is sent as "area". Non-empty tags are trimmed and
                    // each gets a trailing comma, so ["school","metro"] becomes "school,metro,".
                    // If a list is missing or empty the exception is swallowed and the activity
                    // still starts with whatever extras were put before it.
                    filterBundle.putString("area", webData.districtString.get(0).toString().trim());

                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < webData.tagString.size(); i++) {
                        if (!TextUtils.isEmpty(webData.tagString.get(i)))
                            builder.append(webData.tagString.get(i).toString().trim() + ",");
                    }
                    filterBundle.putString("interestTag", builder.toString());
                } catch (Exception e) {
                }
                filterIntent.putExtras(filterBundle);
                SpeedHouseActivity.this.startActivity(filterIntent);
            } else if (!TextUtils.isEmpty(webData.type) && webData.type.equals("more")) {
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

    private void showMoreDialog() {
        // The sheet layout supplies a cancel area and two share targets; it is inflated without a
        // parent because the dialog becomes its container.
        View view = LayoutInflater.from(this).inflate(R.layout.item_invite_friend_layout, null);
        RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.rl_calcel);
        LinearLayout weixinLayout = (LinearLayout) view.findViewById(R.id.ll_weixin);
        LinearLayout weixinFriendLayout = (LinearLayout) view.findViewById(R.id.ll_weixin_friend);
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share targets send shareUrl with the same title and differ only in
                // SHARE_MEDIA (WEIXIN here, WEIXIN_CIRCLE below); sharing does not close the
                // dialog.
                ToolUtils.ShareWeb(SpeedHouseActivity.this, shareUrl, "极速选房", "", SHARE_MEDIA.WEIXIN);
            }
        });
        weixinFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtils.ShareWeb(SpeedHouseActivity.this, shareUrl, "极速选房", "", SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        // Each call builds a new dialog and replaces shareDialog, and cancel dismisses its own
        // dialog.
        final Dialog dialog = shareDialog = new Dialog(SpeedHouseActivity.this, R.style.common_dialog);
        shareDialog.setContentView(view);
        shareDialog.show();
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Window attributes are set after show(): decor padding removed, full width and bottom
        // gravity make the dialog a sheet along the bottom edge.
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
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
}
