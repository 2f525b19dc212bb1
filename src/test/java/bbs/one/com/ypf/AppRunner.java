package bbs.one.com.ypf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import bbs.one.com.ypf.activity.LoginActivity;
import bbs.one.com.ypf.activity.WelComeActivity;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.WebUtil;
import server.AppServer;

/**
 * Runs the app as a user does: the server stand-in on this machine, the launcher activity, and the
 * screens it starts, driven by taps and typed text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {
	/** Port of the server stand-in, chosen once per JVM and handed to Urls through ypf.base.url. */
	static final int PORT = port();

	protected AppServer server;

	private static int port() {
		String url = System.getProperty("ypf.base.url");
		if (url == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				url = "http://127.0.0.1:" + socket.getLocalPort();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("ypf.base.url", url);
		}
		return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
	}

	@Before
	public void startServer() {
		server = AppServer.start(PORT);
	}

	/**
	 * Stops the server, and gives the next test a fresh default EventBus: Robolectric keeps the
	 * screens of a test alive, and their subscriptions would answer the next test's events.
	 */
	@After
	public void stopServer() throws Exception {
		server.stop();
		java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Gives the device a location, as GPS would, and its geocoder the address of that place. */
	protected void giveLocation(double lat, double lng, String province, String city) {
		Address address = new Address(Locale.CHINA);
		address.setCountryName("中国");
		address.setAdminArea(province);
		address.setLocality(city);
		address.setAddressLine(0, province + city);
		shadowOf(AMapLocationClient.getGeocoder(app())).setFromLocation(Collections.singletonList(address));
		LocationManager manager = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Starts the launcher activity and returns the screen it leads to after its delay. */
	protected Activity launch() {
		Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		idle(1100);
		return next(welcome);
	}

	/** Builds and shows the activity that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(app()).getNextStartedActivity();
		}
		assertNotNull("no activity started", intent);
		return (T) open(intent);
	}

	protected Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	protected <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(app(), type)).setup().get();
	}

	/** An account on the server, as if registered earlier. */
	protected void register(String phone, String password) {
		Map<String, String> form = new HashMap<>();
		form.put("phone", phone);
		form.put("loginPwd", password);
		assertNotNull(WebUtil.postString(Urls.REGIST_URL, null, form));
	}

	/** Registers another account on the server, as if done on another phone; returns its token. */
	protected String otherUser(String phone) {
		Map<String, String> form = new HashMap<>();
		form.put("phone", phone);
		form.put("loginPwd", "123456");
		JsonObject reply = JsonParser.parseString(WebUtil.postString(Urls.REGIST_URL, null, form)).getAsJsonObject();
		return reply.getAsJsonObject("object").getAsJsonObject("userInfo").get("token").getAsString();
	}

	/** What a user does on another phone: calls the API with that user's token; returns the reply. */
	protected JsonObject as(String token, String api, String... fields) {
		Map<String, String> headers = new HashMap<>();
		headers.put("token", token);
		Map<String, String> form = new HashMap<>();
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		String reply = WebUtil.postString(Urls.BASE_URL + "/api/" + api, headers, form);
		assertNotNull(reply);
		return JsonParser.parseString(reply).getAsJsonObject();
	}

	/** Registers the account and logs in through the app's login screen; returns that screen. */
	protected Activity login(String phone, String password) {
		register(phone, password);
		Activity login = open(LoginActivity.class);
		type(login, R.id.et_mobile, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		waitUntil("login", () -> LoginManager.isLogin());
		return login;
	}

	/** The screen's fragment of that type. */
	protected static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
		for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The intent the activity started last, left in place for next(). */
	protected static Intent started(Activity from) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent;
	}

	protected static int count(RecyclerView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	/** A finger drag over the view from its middle by dy pixels (negative = upwards). */
	protected static void drag(View view, float dy) {
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A real JPEG photo (noise, so it does not shrink to nothing) as a camera leaves it. */
	protected static File jpeg(File file, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(width);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, random.nextInt(0x1000000));
			}
		}
		assertTrue(ImageIO.write(image, "jpg", file));
		return file;
	}

	/** Runs the main looper's work due in the next millis. */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the main looper and the app's worker threads run until the condition holds (10 s at most). */
	protected void waitUntil(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		fail("timed out waiting for " + what);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
