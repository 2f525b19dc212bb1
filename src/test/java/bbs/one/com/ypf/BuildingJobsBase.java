package bbs.one.com.ypf;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bbs.one.com.ypf.util.LoginManager;

/** Screens and lists of the building and tool jobs, reached as a user reaches them. */
abstract class BuildingJobsBase extends AppRunner {
	static final String PASSWORD = "abc12345";

	/**
	 * The first run in Chongqing: the launcher locates the device, the guide follows; the guide's
	 * "首页" leads to the main screen, or (with a phone) its login button through the login screen.
	 */
	protected Activity home(String phone) {
		giveLocation(29.563, 106.551, "重庆市", "重庆市");
		Activity guide = launch();
		if (phone == null) {
			click(guide, R.id.btn_index);
			return next(guide);
		}
		click(guide, R.id.btn_login);
		Activity login = next(guide);
		logIn(login, phone);
		return next(login);
	}

	/** A new account logs in on a login screen, which then closes. */
	protected void logIn(final Activity login, String phone) {
		register(phone, PASSWORD);
		type(login, R.id.et_mobile, phone);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.btn_login);
		waitUntil("login", () -> LoginManager.isLogin() && login.isFinishing());
	}

	/** The view of the screen's fragment of that type. */
	protected View fragmentView(Activity activity, Class<? extends Fragment> type) {
		return fragment(activity, type).getView();
	}

	/** Lays the screen out at phone size, as drawing it would. */
	protected void layout(View any) {
		View root = any.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
	}

	/** The text each row of the list shows in the view with that id. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected List<String> texts(RecyclerView list, int id) {
		List<String> out = new ArrayList<>();
		RecyclerView.Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
		}
		return out;
	}

	/** Taps the view with that id (0: the row itself) in the list's row at that position. */
	protected void tapRow(RecyclerView list, int position, int id) {
		list.scrollToPosition(position);
		layout(list);
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		assertNotNull("row " + position + " not shown", holder);
		View view = id == 0 ? holder.itemView : holder.itemView.findViewById(id);
		view.performClick();
		idle(0);
	}

	/** The latest dialog's view that shows that text. */
	protected View inDialog(Dialog dialog, String text) {
		View found = find(dialog.getWindow().getDecorView(), text);
		assertNotNull("no \"" + text + "\" in the dialog", found);
		return found;
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View hit = find(((ViewGroup) view).getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** A theme another user posted about a building earlier (through the server, as register does). */
	protected void themePostedEarlier(String phone, String buildingId, String content) {
		as(otherUser(phone), "theme_publish", "sourceId", buildingId, "sourceType", "1", "content", content);
	}
}
