/*
 * Shows the map-based house picker web page in a TbsBridgeWebView and lets that page drive the
 * activity through a JavaScript bridge. The activity registers itself as "objJS", and the page
 * passes a JSON string to gotoJump whose type field selects the action. "back" closes the screen,
 * "toTopic" opens BuildingThemeActivity with the given id, and "more" opens a bottom share sheet.
 * The sheet shares currentUrl, the loaded address, to WeChat chat or WeChat moments.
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
import bbs.one.com.ypf.bean.WebData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ToolUtils;

import com.google.gson.Gson;
import com.hjhrq1991.library.tbs.TbsBridgeWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MapHouseActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = MapHouseActivity.class.getSimpleName();
	private ImageButton backButton;
	private TextView titleView;
	private TbsBridgeWebView webView;
	private Dialog shareDialog = null;
	/**
	 * Starts empty and becomes MAP_HOUSE_URL only if loadUrl returns without throwing; the share
	 * buttons send this value.
	 */
	private String currentUrl="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_map_house_layout);
		initViews();
		initListeners();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		webView = (TbsBridgeWebView) findViewById(R.id.wv_city);
		titleView.setText("地图选房");
		// Lets the page's JavaScript open windows without a user gesture.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		try {
			webView.loadUrl(Urls.MAP_HOUSE_URL);
			currentUrl = Urls.MAP_HOUSE_URL;
			Log.e("ypf_debug", Urls.MAP_HOUSE_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The page reaches this activity as objJS; gotoJump is the method marked
		// @JavascriptInterface for it.
		webView.addJavascriptInterface(this, "objJS");
	}

	@JavascriptInterface
	public void gotoJump(String jsonStr) {
		Log.e("ypf_debug", jsonStr.toString());
		if (!TextUtils.isEmpty(jsonStr)) {
			// Gson parses the string into WebData, and only its type and id fields are read.
			// Unknown types, and toTopic without an id, do nothing.
			WebData webBean = new Gson().fromJson(jsonStr, WebData.class);
			// 返回
			if (!TextUtils.isEmpty(webBean.type)
					&& webBean.type.equals("back")) {
				finish();
				// 该楼盘详情
			} else if (!TextUtils.isEmpty(webBean.type)
					&& webBean.type.equals("toTopic")) {
				if (!TextUtils.isEmpty(webBean.id)) {
					Intent  intent = new Intent();
					intent.setClass(MapHouseActivity.this, BuildingThemeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", webBean.id);
					intent.putExtras(bundle);
					startActivity(intent);
				    }
				// 分享
			} else if (!TextUtils.isEmpty(webBean.type)
					&& webBean.type.equals("more")) {
				// The page calls gotoJump on its JavaScript thread; the dialog must be built on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showInviteDialog();
					}
				});
			}
		}
	}

	/**
	 * Builds a new dialog on each call and keeps the latest one in shareDialog; the cancel button
	 * dismisses that same instance through the final local.
	 */
	private void showInviteDialog() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.item_invite_friend_layout, null);
		RelativeLayout cancel = (RelativeLayout) contentView
				.findViewById(R.id.rl_calcel);
		LinearLayout weixin = (LinearLayout) contentView
				.findViewById(R.id.ll_weixin);
		LinearLayout weixin_friend = (LinearLayout) contentView
				.findViewById(R.id.ll_weixin_friend);
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolUtils.ShareWeb(MapHouseActivity.this, currentUrl, "地图选房",
						"",  SHARE_MEDIA.WEIXIN);
			}
		});
		weixin_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolUtils.ShareWeb(MapHouseActivity.this, currentUrl, "地图选房",
						"",  SHARE_MEDIA.WEIXIN_CIRCLE);
			}
		});
		final Dialog dialog = shareDialog = new Dialog(this, R.style.common_dialog);
		shareDialog.setContentView(contentView);
		shareDialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window dialogWindow = shareDialog.getWindow();
		// Zero decor padding, full width and bottom gravity make the dialog sit as a sheet along
		// the bottom edge of the screen; these are applied after show().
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
