package bbs.one.com.ypf.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import bbs.one.com.ypf.bean.OSSEventBusBean;
import bbs.one.com.ypf.resource.Urls;

/**
 * Uploads pictures to the object store at Urls.OSS_ENDPOINT. An object is stored under
 * "<endpoint>/<BUCKET>/<key>" (path-style, so the endpoint's own path is kept), and each stored
 * picture is announced on the default EventBus as OSSEventBusBean("upLoad", key).
 */
public class OssYPFUtils {

	private static final String TAG = "OssYPFUtils";

	/** Bucket that holds the app's pictures. */
	public static final String BUCKET = "ypf";

	/**
	 * No real access key exists; the store at OSS_ENDPOINT accepts any signature.
	 */
	private static final String ACCESS_KEY_ID = "ypf-app";
	private static final String ACCESS_KEY_SECRET = "ypf-app-secret";

	private static OSS sClient;

	private final Context context;

	public OssYPFUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private static synchronized OSS client(Context context) {
		if (sClient == null) {
			ClientConfiguration conf = new ClientConfiguration();
			conf.setConnectionTimeout(15 * 1000);
			conf.setSocketTimeout(30 * 1000);
			conf.setMaxConcurrentRequest(5);
			conf.setMaxErrorRetry(2);
			// Bucket in the path after the endpoint's path, whatever the host is.
			conf.setPathStyleAccessEnable(true);
			conf.setCustomPathPrefixEnable(true);
			String host = Uri.parse(Urls.OSS_ENDPOINT).getHost();
			if (host != null) {
				conf.setCustomCnameExcludeList(Collections.singletonList(host));
			}
			OSSCredentialProvider credentials =
					new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
			sClient = new OSSClient(context, Urls.OSS_ENDPOINT, credentials, conf);
		}
		return sClient;
	}

	/**
	 * Starts uploading the local file as objectKey and returns at once. When the store has it,
	 * OSSEventBusBean("upLoad", objectKey) is posted; a failure is only logged.
	 */
	public void upLoadPic(final String objectKey, String localPath) {
		PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localPath);
		client(context).asyncPutObject(request,
				new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {
						Log.d(TAG, "stored " + objectKey);
						EventBus.getDefault().post(new OSSEventBusBean("upLoad", objectKey));
					}

					@Override
					public void onFailure(PutObjectRequest request, ClientException clientException,
							ServiceException serviceException) {
						Log.e(TAG, "upload of " + objectKey + " failed: "
								+ (clientException != null ? clientException.getMessage() : "")
								+ (serviceException != null ? " HTTP " + serviceException.getStatusCode()
										+ " " + serviceException.getErrorCode() : ""));
					}
				});
	}
}
