/*
 * Pair of callbacks for OkHttp requests: one gets a failure with its Call and IOException, the
 * other gets a JSONObject response, and both carry the optCode string.
 */
package bbs.one.com.ypf.listener;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public interface CallbackListener {

    public abstract void onFailureListener(Call call, IOException e, String optCode);

    public abstract void onResponseListener(JSONObject object, String optCode);

}
