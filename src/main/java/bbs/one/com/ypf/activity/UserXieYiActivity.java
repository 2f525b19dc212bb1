/*
 * Shows a fixed title above a WebView that loads Urls.USER_XIEYI_URL with JavaScript on and a
 * SampleWebViewClient attached. onCreate sets the layout, then initViews binds the views and
 * starts the load, then initListeners wires the back button, whose click closes the activity.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.SampleWebViewClient;

public class UserXieYiActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_user_xieyi_layout);
		initViews();
		initListeners();
	}
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		webView = (WebView) findViewById(R.id.wv_show);
		titleView.setText("用户协议");
		webView.setWebViewClient(new SampleWebViewClient()); 
		webView.getSettings().setJavaScriptEnabled(true);
		// Any exception thrown while starting the load is only printed, so the activity stays open
		// with its title and back button still usable.
		try {
			webView.loadUrl(Urls.USER_XIEYI_URL);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
	private void initListeners(){
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back button is registered, so every other id falls to the empty default.
		switch (v.getId()) {
		case R.id.upbanner2_goBack:
			this.finish();
			break;
		default:
			break;
		}
	}
}
