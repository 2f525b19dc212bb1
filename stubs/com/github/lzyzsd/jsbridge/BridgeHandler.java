// Stand-in for the lzyzsd JsBridge library (com.github.lzyzsd.jsbridge): the handler a BridgeWebView
// hands messages from its page to. Not the real library; written for this project.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
	/** Receives one message sent by the page. */
	void handler(String data);
}
