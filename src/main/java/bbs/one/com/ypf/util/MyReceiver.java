package bbs.one.com.ypf.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import bbs.one.com.ypf.bean.PushData;
import bbs.one.com.ypf.listener.OnPushListener;

/**
 * Receives the ACTION_STOP broadcast that stops the payment countdown of one house order and
 * hands the order to its OnPushListener as stopTierExt(tierId, houseOrderId). The order id is
 * read from the extra EXTRA_HOUSE_ORDER_ID, or else from the push payload: a JSON object like
 * {"houseOrderId":"..."} in the extra EXTRA_PUSH_JSON. tierId is the optional extra
 * EXTRA_TIER_ID. A broadcast without an order id is ignored.
 */
public class MyReceiver extends BroadcastReceiver {

	public static final String ACTION_STOP = "SHA_RECEIVER_STOP";
	public static final String EXTRA_HOUSE_ORDER_ID = "houseOrderId";
	public static final String EXTRA_TIER_ID = "tierId";
	/** The extra in which the push SDK delivers a message's custom JSON fields. */
	public static final String EXTRA_PUSH_JSON = "cn.jpush.android.EXTRA";

	private final OnPushListener listener;

	public MyReceiver(OnPushListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION_STOP.equals(intent.getAction())) {
			return;
		}
		String houseOrderId = intent.getStringExtra(EXTRA_HOUSE_ORDER_ID);
		if (TextUtils.isEmpty(houseOrderId)) {
			String json = intent.getStringExtra(EXTRA_PUSH_JSON);
			if (!TextUtils.isEmpty(json)) {
				try {
					PushData data = new Gson().fromJson(json, PushData.class);
					if (data != null) {
						houseOrderId = data.houseOrderId;
					}
				} catch (Exception e) {
					Log.e("MyReceiver", "unreadable push payload " + json);
				}
			}
		}
		if (TextUtils.isEmpty(houseOrderId) || listener == null) {
			return;
		}
		String tierId = intent.getStringExtra(EXTRA_TIER_ID);
		listener.stopTierExt(tierId == null ? "" : tierId, houseOrderId);
	}
}
