// Stand-in for Luban image compression (top.zibin.luban.Luban): Luban.with(context).load(...)
// .ignoreBy(kb).setTargetDir(dir).setCompressListener(l).launch(). Not the real library; written for
// this project from the app's own calls. Each picture is decoded with a power-of-two sample size
// (longest side at most MAX_SIDE pixels) and written as JPEG into the target folder; pictures not
// larger than ignoreBy KB are passed on as they are. Work runs on a background thread; the callbacks
// run on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Luban {
	/** Longest side of a compressed picture, in pixels. */
	private static final int MAX_SIDE = 1280;
	private static final int JPEG_QUALITY = 60;
	private static final AtomicInteger fileCounter = new AtomicInteger();

	private final Context context;
	private final List<String> paths = new ArrayList<String>();
	private int ignoreSizeKb = 100;
	private String targetDir;
	private OnCompressListener listener;

	private Luban(Context context) {
		this.context = context;
	}

	public static Luban with(Context context) {
		return new Luban(context);
	}

	public Luban load(String path) {
		paths.add(path);
		return this;
	}

	public Luban load(List<String> list) {
		if (list != null) {
			paths.addAll(list);
		}
		return this;
	}

	/** Pictures of at most this many KB are not compressed. */
	public Luban ignoreBy(int sizeKb) {
		ignoreSizeKb = sizeKb;
		return this;
	}

	public Luban setTargetDir(String dir) {
		targetDir = dir;
		return this;
	}

	public Luban setCompressListener(OnCompressListener compressListener) {
		listener = compressListener;
		return this;
	}

	/** Starts compressing every loaded picture in order. */
	public void launch() {
		final List<String> work = new ArrayList<String>(paths);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		final OnCompressListener callback = listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onStart();
				}
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < work.size(); i++) {
					final String path = work.get(i);
					File result = null;
					Throwable failure = null;
					try {
						result = compress(path);
					} catch (Throwable t) {
						failure = t;
					}
					final File done = result;
					final Throwable error = failure;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback == null) {
								return;
							}
							if (error != null) {
								callback.onError(error);
							} else {
								callback.onSuccess(done);
							}
						}
					});
				}
			}
		}, "Luban").start();
	}

	private File compress(String path) throws IOException {
		if (path == null) {
			throw new IOException("no picture path");
		}
		File source = new File(path);
		if (!source.isFile()) {
			throw new IOException("picture not found: " + path);
		}
		if (source.length() <= ignoreSizeKb * 1024L) {
			return source;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decode(source, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("not a picture: " + path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
		Bitmap bitmap = decode(source, options);
		if (bitmap == null) {
			throw new IOException("could not decode: " + path);
		}
		File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			bitmap.recycle();
			throw new IOException("could not create folder: " + dir);
		}
		File target = new File(dir, System.currentTimeMillis() + "_" + fileCounter.incrementAndGet() + ".jpg");
		OutputStream out = new FileOutputStream(target);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
				throw new IOException("could not write: " + target);
			}
		} finally {
			out.close();
			bitmap.recycle();
		}
		return target;
	}

	private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private static int sampleSize(int width, int height) {
		int sample = 1;
		int longest = Math.max(width, height);
		while (longest / sample > MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}
}
