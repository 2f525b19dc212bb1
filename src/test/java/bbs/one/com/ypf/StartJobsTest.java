/*
 * Exercises start-up with an injected location, the three-page guide, the main screen's bottom
 * tabs and the press-back-twice exit. The location test waits for the province and city ids to
 * reach TempData's static fields before opening Home, whose feeds depend on the city. The exit
 * test installs a SecurityManager that turns System.exit into an ExitCalled exception and restores
 * the previous manager in finally, so the JVM running the tests outlives the app's exit call.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import bbs.one.com.ypf.activity.GuideUIActivity;
import bbs.one.com.ypf.activity.LoginActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.util.LoginManager;

/** Start-up location, the guide, the main screen's tabs and exit. */
public class StartJobsTest extends HomeJobsRunner {

	@Test
	public void locationLooksUpProvinceAndCityIdsAndHomeShowsTheCity() {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// The injected position carries province and city names; their ids arrive asynchronously,
		// hence the wait.
		giveLocation(30.274, 120.155, "浙江省", "杭州市");

		Activity guide = launch();
		waitUntil("ids of 浙江省 / 杭州市", () -> "11".equals(TempData.cityId) && "87".equals(TempData.provinceId));
		assertTrue(guide instanceof GuideUIActivity);
		// Coordinates are kept as the strings given, and the address joins province and city with
		// no separator.
		assertEquals("杭州市", TempData.city);
		assertEquals("30.274", TempData.lat);
		assertEquals("120.155", TempData.lng);
		assertEquals("浙江省杭州市", TempData.address);

		click(guide, R.id.btn_index);
		// screen is set to the Home fragment's view, which the list and text helpers then read
		// from.
		screen = fragment(next(guide), IndexFragment.class).getView();
		// Both feeds must contain the city's entries, which shows Home used the looked-up city.
		waitUntil("Hangzhou feeds", () -> texts(list(R.id.rcv_iv_topic), R.id.tv_name).contains("杭州新房摇号")
				&& texts(list(R.id.rcv_attention), R.id.tv_name).contains("西溪云庐"));
		assertEquals("杭州市", text(R.id.tv_city));
	}

	@Test
	public void guidePagesLeadToLogin() {
		GuideUIActivity guide = (GuideUIActivity) launch();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		View buttons = guide.findViewById(R.id.rl_btn);
		assertEquals(3, pager.getAdapter().getCount());
		// The middle page keeps the buttons hidden; only the last of the three pages shows them.
		pager.setCurrentItem(1);
		idle(0);
		assertEquals(View.GONE, buttons.getVisibility());
		pager.setCurrentItem(2);
		idle(0);
		assertEquals("the last page shows login and home", View.VISIBLE, buttons.getVisibility());

		click(guide, R.id.btn_login);
		assertTrue(next(guide) instanceof LoginActivity);
		// Login finishes the guide and marks it as used.
		assertTrue(guide.isFinishing());
		assertTrue(LoginManager.getIsUsed());
	}

	@Test
	public void tabsSwitchAndBackTwiceExits() {
		MainActivity main = mainScreen();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		int[] tabs = {R.id.ll_customer, R.id.ll_zai_shou, R.id.ll_personal, R.id.ll_visitor};
		int[] labels = {R.id.tv_customer, R.id.tv_zaishou, R.id.tv_personal, R.id.tv_visitor};
		// Tab order and page index differ: the visitor tab shows page 0 and is tapped last, so
		// every tap changes the page.
		int[] pages = {1, 2, 3, 0};
		int selected = main.getResources().getColor(R.color.main_tab_select_color);
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			assertEquals(pages[i], pager.getCurrentItem());
			for (int label : labels) {
				// Exactly one label, the tapped tab's, has the selected color.
				assertEquals(label == labels[i], ((TextView) main.findViewById(label)).getCurrentTextColor() == selected);
			}
		}

		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			// The app compares with a last press at time 0; Robolectric's clock starts near 0.
			idle(2100);
			back(main);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// The second press comes 2.1 s after the first, more than 2 s, so it only warns again;
			// the third press follows at once and exits.
			idle(2100);
			ShadowToast.reset();
			back(main);
			assertEquals("a second press after 2 s only warns again", "再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
			back(main);
			fail("the app did not exit");
		} catch (ExitCalled expected) {
			// Reaching here means System.exit was called, and the screens were finished before it.
			assertTrue("MyApplication.exit finishes the screens", main.isFinishing());
		} finally {
			System.setSecurityManager(before);
		}
	}

	private void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both key-down and key-up are sent so handlers on either event run; idle runs the work
		// they posted.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	/**
	 * Because checkExit reports a refusal as a SecurityException, this subclass is thrown;
	 * catching only it keeps any other security error failing the test.
	 */
	private static class ExitCalled extends SecurityException {
	}

	/** Turns System.exit into an exception, so the test JVM lives on. */
	private static class NoExit extends SecurityManager {
		@Override
		public void checkExit(int status) {
			throw new ExitCalled();
		}

		/**
		 * The empty overrides let every other permission check pass, including the one
		 * System.setSecurityManager makes when finally restores the previous manager.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}
	}
}
