// Stand-in for the hjhrq1991 TbsBridgeWebView (com.hjhrq1991.library.tbs.TbsBridgeWebView), a bridge
// WebView built on the Tencent X5 engine. Not the real library; written for this project: here it is a
// plain android.webkit.WebView, and the app only uses WebView members on it (getSettings, loadUrl,
// addJavascriptInterface, scroll bars).
package com.hjhrq1991.library.tbs;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TbsBridgeWebView extends WebView {
	public TbsBridgeWebView(Context context) {
		super(context);
	}

	public TbsBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
