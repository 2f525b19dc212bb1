/*
 * Application subclass that, when the process starts, initialises push messaging, the social-share
 * SDK and a global image loader with an MD5-named LRU disk cache, then publishes itself through a
 * static instance. It also keeps a one-entry key/object store and a list of registered activities,
 * and exit() finishes those activities before ending the process. onCreate must run before
 * getInstance(), addActivity() or exit() are used, because instance and the activity list are
 * assigned only there.
 */
package bbs.one.com.ypf.app;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

	/**
	 * Stays null until onCreate assigns it.
	 */
	private List<Activity> activities = null;
	/**
	 * Created lazily by putExtralsObj and set back to null by clearExtralObj; it never holds more
	 * than one entry.
	 */
	private Map<String, Object> extralsMap;
	private static MyApplication instance;

	public static final String SDCARD_CACHE_PATH;
	/**
	 * Evaluated once at class load; it is declared before the static block, so SDCARD_CACHE_PATH
	 * reads an initialised value.
	 */
	static String sdcardPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	static {
		SDCARD_CACHE_PATH = sdcardPath + "/zhushou";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
		initSocialSdk();
		instance = this;

		initImageLoader();
		// Created after the image loader is set up; addActivity and exit depend on this list
		// existing.
		activities = new ArrayList<>();
		AppContext.initAppContext(getApplicationContext());
	}

	/**
	 * 友盟
	 */
	private void initSocialSdk() {
		com.umeng.socialize.Config.DEBUG = true;
		UMShareAPI.get(this);
		PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER",
				"WEIXIN_APP_SECRET_PLACEHOLDER");
		PlatformConfig.setQQZone("1111", "");
		PlatformConfig.setSinaWeibo("", "", "");
	}

	private void initImageLoader() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				getApplicationContext());
		// Loader threads run two steps below normal priority: NORM_PRIORITY 5 minus 2 gives 3.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO makes the most recently requested image load first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		
		config.writeDebugLogs(); // Remove for release app
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());

		// Images are cached as MD5-named files under SDCARD_CACHE_PATH, up to 50 MiB.
		try {
			config.discCache(new LruDiskCache(new File(SDCARD_CACHE_PATH),
					new Md5FileNameGenerator(), 50 * 1024 * 1024));
		} catch (IOException e) {
			// The builder's default disk cache, bounded by diskCacheSize, is used instead.
		}
		// ImageLoader must be initialised here before any other code uses it.
		ImageLoader.getInstance().init(config.build());
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Clears any earlier entry before storing, so only the last key survives: put("a",x) then
	 * put("b",y) makes getExtralObj("a") return null.
	 */
	public void putExtralsObj(String key, Object object) {
		if (extralsMap == null) {
			extralsMap = new HashMap<>();
		}
		if (!extralsMap.isEmpty()) {
			extralsMap.clear();
		}
		extralsMap.put(key, object);
	}

	/**
	 * Returns null when nothing is stored or when the key is not the last one put.
	 */
	public Object getExtralObj(String key) {
		Object object = null;
		if (extralsMap != null && !extralsMap.isEmpty()) {
			object = extralsMap.get(key);
		}
		return object;
	}

	/**
	 * Drops the map only when it holds an entry; the next put creates a new one.
	 */
	public void clearExtralObj() {
		if (extralsMap != null && !extralsMap.isEmpty()) {
			extralsMap.clear();
			extralsMap = null;
		}
	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// A non-empty list skips activities it already contains, compared by equals; an empty list
		// adds the first activity without that check.
		if (activities != null && activities.size() > 0) {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		} else {
			activities.add(activity);
		}
	}

	/**
	 * Finishes every registered activity, then ends the process with status 0, so no code after
	 * this call runs.
	 */
	public void exit() {
		if (activities != null && activities.size() > 0) {
			for (Activity activity : activities) {
				activity.finish();
			}
		}
		System.exit(0);
	}

}
