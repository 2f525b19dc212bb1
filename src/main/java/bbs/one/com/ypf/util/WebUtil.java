package bbs.one.com.ypf.util;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import bbs.one.com.ypf.bean.SignHuiData;
import bbs.one.com.ypf.listener.OnImageUploadListener;
import bbs.one.com.ypf.listener.OnUploadImageListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * HTTP calls of the app. postString and getString block, so callers run them off the main
 * thread; they return the response body, or null when the request fails or the status is not
 * 2xx. In both maps a null value is sent as an empty string.
 */
public class WebUtil {

	private static final String TAG = "WebUtil";

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.build();

	private WebUtil() {
	}

	/**
	 * POSTs the params as an application/x-www-form-urlencoded body with the given headers.
	 */
	public static String postString(String url, Map<String, String> headers, Map<String, String> params) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() != null) {
					form.add(entry.getKey(), nonNull(entry.getValue()));
				}
			}
		}
		Request.Builder builder;
		try {
			builder = new Request.Builder().url(url).post(form.build());
		} catch (Exception e) {
			Log.e(TAG, "bad url " + url, e);
			return null;
		}
		addHeaders(builder, headers);
		return execute(builder.build());
	}

	/**
	 * GETs the url with the params appended as its query string.
	 */
	public static String getString(String url, Map<String, String> headers, Map<String, String> params) {
		HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
		if (httpUrl == null) {
			Log.e(TAG, "bad url " + url);
			return null;
		}
		HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() != null) {
					urlBuilder.addQueryParameter(entry.getKey(), nonNull(entry.getValue()));
				}
			}
		}
		Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
		addHeaders(builder, headers);
		return execute(builder.build());
	}

	/**
	 * Uploads the file as a multipart/form-data POST: the file goes in the part named fileKey
	 * (with its own file name), each param as a plain form part, the headers as request headers.
	 * Runs in the background and returns at once. progressListener gets (totalSize, bytesWritten)
	 * while the body is written; resultListener then gets the reply parsed as SignHuiData, with
	 * success true only for a 2xx reply whose code is 1. Either listener may be null.
	 */
	public static void uploadImageTwo(final OnUploadImageListener resultListener,
			final OnImageUploadListener progressListener, String url, File file, String fileKey,
			Map<String, String> params, Map<String, String> headers) {
		if (file == null || !file.isFile() || url == null || HttpUrl.parse(url) == null) {
			Log.e(TAG, "upload skipped: file " + file + ", url " + url);
			if (resultListener != null) {
				resultListener.onUploadImageLoaded(false, null);
			}
			return;
		}
		MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() != null) {
					multipart.addFormDataPart(entry.getKey(), nonNull(entry.getValue()));
				}
			}
		}
		multipart.addFormDataPart(fileKey == null ? "file" : fileKey, file.getName(),
				RequestBody.create(guessImageType(file.getName()), file));
		RequestBody body = new ProgressRequestBody(multipart.build(), progressListener);

		Request.Builder builder = new Request.Builder().url(url).post(body);
		addHeaders(builder, headers);
		CLIENT.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "upload failed", e);
				if (resultListener != null) {
					resultListener.onUploadImageLoaded(false, null);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				SignHuiData data = null;
				boolean success = false;
				try {
					String result = response.body() != null ? response.body().string() : null;
					Log.e(TAG, "upload reply " + response.code() + " " + result);
					if (result != null) {
						data = new Gson().fromJson(result, SignHuiData.class);
					}
					success = response.isSuccessful() && data != null && data.code == 1;
				} catch (Exception e) {
					Log.e(TAG, "upload reply unreadable", e);
				} finally {
					response.close();
				}
				if (resultListener != null) {
					resultListener.onUploadImageLoaded(success, data);
				}
			}
		});
	}

	private static String execute(Request request) {
		Response response = null;
		try {
			response = CLIENT.newCall(request).execute();
			if (!response.isSuccessful()) {
				Log.e(TAG, request.method() + " " + request.url() + " -> HTTP " + response.code());
				return null;
			}
			return response.body() != null ? response.body().string() : null;
		} catch (Exception e) {
			Log.e(TAG, request.method() + " " + request.url() + " failed: " + e);
			return null;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
		if (headers == null) {
			return;
		}
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			if (entry.getKey() != null) {
				builder.header(entry.getKey(), nonNull(entry.getValue()));
			}
		}
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}

	private static MediaType guessImageType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".png")) {
			return MediaType.parse("image/png");
		} else if (lower.endsWith(".gif")) {
			return MediaType.parse("image/gif");
		} else if (lower.endsWith(".webp")) {
			return MediaType.parse("image/webp");
		}
		return MediaType.parse("image/jpeg");
	}

	/**
	 * Wraps a body and reports the bytes written so far.
	 */
	private static class ProgressRequestBody extends RequestBody {
		private final RequestBody delegate;
		private final OnImageUploadListener listener;

		ProgressRequestBody(RequestBody delegate, OnImageUploadListener listener) {
			this.delegate = delegate;
			this.listener = listener;
		}

		@Override
		public MediaType contentType() {
			return delegate.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return delegate.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			final long total = contentLength();
			Sink counting = new ForwardingSink(sink) {
				private long written = 0;

				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					written += byteCount;
					if (listener != null) {
						listener.onImageUploadLoaded(total, written);
					}
				}
			};
			BufferedSink buffered = Okio.buffer(counting);
			delegate.writeTo(buffered);
			buffered.flush();
		}
	}
}
