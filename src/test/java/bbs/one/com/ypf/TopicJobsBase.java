package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bbs.one.com.ypf.activity.BackLoginActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.SelectPictureActivity;
import bbs.one.com.ypf.activity.TopicThemeActivity;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.fragment.FindFragment;
import bbs.one.com.ypf.fragment.TopicMainFragment;

/** Helpers of the topic and theme job tests: the Discover tab, lists, drags, pictures, other users. */
abstract class TopicJobsBase extends AppRunner {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The first run in Chongqing: the launcher locates the device, the guide follows; its "首页" leads
	 * to the main screen, or (with a phone) its login button through the login screen.
	 */
	MainActivity start(String phone) {
		giveLocation(29.563, 106.551, "重庆市", "重庆市");
		Activity guide = launch();
		waitUntil("located", () -> "4".equals(TempData.cityId) && "113".equals(TempData.provinceId));
		if (phone == null) {
			click(guide, R.id.btn_index);
			return next(guide);
		}
		click(guide, R.id.btn_login);
		Activity login = next(guide);
		register(phone, "123456");
		type(login, R.id.et_mobile, phone);
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		waitUntil("login", () -> login.isFinishing());
		return next(login);
	}

	/** Scrolls the list to the row, as a finger would, and returns the row's view. */
	static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		int width = list.getWidth() > 0 ? list.getWidth() : 720;
		int height = list.getHeight() > 0 ? list.getHeight() : 1280;
		list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		if (holder == null) {
			// a list that does not scroll by itself (inside a ScrollView): lay all its rows out
			list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + list.getMeasuredHeight());
			holder = list.findViewHolderForAdapterPosition(position);
		}
		assertNotNull("no row " + position, holder);
		return holder.itemView;
	}

	/** The texts of one view in every row of the list. */
	static List<String> texts(RecyclerView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < count(list); i++) {
			texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Taps a view inside a row. */
	static void tap(RecyclerView list, int position, int id) {
		View view = row(list, position).findViewById(id);
		assertNotNull("no view in row " + position, view);
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A real JPEG photo (noise, so it does not shrink to nothing) as a camera leaves it in the gallery. */
	String jpeg(String name, int width, int height) throws Exception {
		return jpeg(new File(temp.getRoot(), name), width, height).getAbsolutePath();
	}

	/** Picks the pictures in the picture screen that the given screen started for a result. */
	static void pickPictures(Activity screen, String... paths) {
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
		Intent picked = new Intent();
		picked.putExtra("intent_selected_picture", new ArrayList<>(Arrays.asList(paths)));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the app's picture compression has ended with this many new files. */
	static boolean compressed(int files) {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("Luban") && thread.isAlive()) {
				return false;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		String[] names = new File(Environment.getExternalStorageDirectory(), "Luban/image").list();
		return (names == null ? 0 : names.length) == files;
	}

	static int image(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Taps a topic of the Discover tab's strip and returns its page. */
	TopicThemeActivity topicFromDiscover(MainActivity main, int position) {
		tap(discoverTopics(main), position, R.id.rl_topic);
		return next(main);
	}

	/** Opens the Discover tab and returns its topic strip once filled. */
	RecyclerView discoverTopics(MainActivity main) {
		click(main, R.id.ll_customer);
		RecyclerView strip = (RecyclerView) fragment(main, FindFragment.class).getView().findViewById(R.id.rcv_iv_topic);
		waitUntil("topic strip", () -> count(strip) > 0);
		return strip;
	}

	static TopicMainFragment tab(Activity page, String name) {
		for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
			if (f instanceof TopicMainFragment && name.equals(f.getArguments().getString("content"))) {
				return (TopicMainFragment) f;
			}
		}
		throw new AssertionError("no tab " + name);
	}

	/** Swipes the tab's list up to its end, then pulls up once more. */
	static void loadMore(View tab) {
		pullUp(tab.findViewById(R.id.srl_fresh), tab.findViewById(R.id.lv_show));
	}

	/**
	 * Swipes up over the pull layout until its content is at its end, then pulls up once more. Each
	 * swipe lets a frame pass, so a header that a scroll folds away is laid out before the next.
	 */
	static void pullUp(View pull, View content) {
		for (int i = 0; i < 30 && content.canScrollVertically(1); i++) {
			drag(pull, -150);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		drag(pull, -300);
	}

	/** Registers the account and logs in on the login screen the app opened at its login gate. */
	void logInThrough(Activity backLogin, String phone) {
		assertTrue(backLogin instanceof BackLoginActivity);
		register(phone, "123456");
		type(backLogin, R.id.et_mobile, phone);
		type(backLogin, R.id.et_password, "123456");
		click(backLogin, R.id.btn_login);
		waitUntil("login", () -> backLogin.isFinishing());
	}

	/** Another user publishes text themes in the topic, oldest first. */
	void themes(String token, String topicId, String... contents) {
		for (String content : contents) {
			as(token, "theme_publish", "sourceId", topicId, "sourceType", "2", "content", content, "releaseAddress", "重庆");
		}
	}
}
