// Stand-in for the lzyzsd JsBridge library (com.github.lzyzsd.jsbridge.DefaultHandler): the handler for
// page messages no named handler takes; it only logs them. Not the real library; written for this
// project from the app's own calls.
package com.github.lzyzsd.jsbridge;

import android.util.Log;

public class DefaultHandler implements BridgeHandler {
	@Override
	public void handler(String data) {
		Log.d("DefaultHandler", "message from page: " + data);
	}
}
