/*
 * Shows the privacy statement: it sets the title, loads Urls.USER_YINSI_URL into a WebView with
 * JavaScript enabled and a SampleWebViewClient, and closes when the back button is pressed.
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

public class UserPrivacyActivity extends BaseActivity implements OnClickListener
{
	
	private ImageButton backButton;
	private TextView titleText;
	private WebView webView ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_user_privacy_layout);
		initViews();
		setClickListeners();
	}
	
	private void initViews()
	{
		backButton = (ImageButton)findViewById(R.id.upbanner2_goBack);
		titleText = (TextView)findViewById(R.id.upbanner2_title);
		webView = (WebView)findViewById(R.id.wv_show);
		titleText.setText("隐私权声明");
		// The client is set before loadUrl so it is in place for the first page load.
		webView.setWebViewClient(new SampleWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// An exception from loadUrl is only printed; the activity stays open with its back button
		// working.
		try
		{
			webView.loadUrl(Urls.USER_YINSI_URL);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setClickListeners()
	{
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.upbanner2_goBack:
			finish();
			break;

		default:
			break;
		}
	}
}
