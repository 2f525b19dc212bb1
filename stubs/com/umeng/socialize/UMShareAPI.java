// Stand-in for the Umeng social share SDK (com.umeng.socialize.UMShareAPI): the entry object the app
// gets at start and hands activity results to. Not the real library; written for this project.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * One shared instance. No share client app exists here, so activity results carry nothing for it.
 */
public class UMShareAPI {
	private static UMShareAPI instance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No share or login round trip is ever started, so there is nothing to finish.
	}
}
