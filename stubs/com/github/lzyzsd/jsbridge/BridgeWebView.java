// Stand-in for the lzyzsd JsBridge library (com.github.lzyzsd.jsbridge.BridgeWebView): a WebView whose
// page can send messages to a default handler. Not the real library; written for this project from
// the app's own calls. The page sends with window.WebViewJavascriptBridge.send(data); the handler runs
// on the main thread.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
	private BridgeHandler defaultHandler;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
	private void init() {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void send(final String data) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						BridgeHandler handler = defaultHandler;
						if (handler != null) {
							handler.handler(data);
						}
					}
				});
			}
		}, "WebViewJavascriptBridge");
	}

	public void setDefaultHandler(BridgeHandler handler) {
		defaultHandler = handler;
	}

	/** The handler set by setDefaultHandler, or null. */
	public BridgeHandler getDefaultHandler() {
		return defaultHandler;
	}
}
