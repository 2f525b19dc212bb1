package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import bbs.one.com.ypf.activity.BackLoginActivity;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.fragment.TopicMainFragment;

public class BuildingJobsTest extends BuildingJobsBase {

	/** The building page a home recommendation opens (job 45). */
	private Activity buildingFromHome(Activity main, int row) {
		final RecyclerView recommended = (RecyclerView) fragment(main, IndexFragment.class).findViewById(R.id.rcv_attention);
		waitUntil("recommended buildings", () -> recommended.getAdapter().getItemCount() > 0);
		tapRow(recommended, row, R.id.rl_content);
		final Activity building = next(main);
		assertTrue(building instanceof BuildingThemeActivity);
		waitUntil("building details", () -> text(building, R.id.tv_name).length() > 0);
		return building;
	}

	@Test
	public void job45_buildingPageShowsDetailsChipsPriceImagesAndThemes() {
		themePostedEarlier("13900004501", "101", "江山云著样板间很不错");
		Activity main = home(null);
		final RecyclerView recommended = (RecyclerView) fragment(main, IndexFragment.class).findViewById(R.id.rcv_attention);
		waitUntil("recommended buildings", () -> recommended.getAdapter().getItemCount() > 0);
		assertEquals("江山云著", texts(recommended, R.id.tv_name).get(0));

		final Activity building = buildingFromHome(main, 0);
		assertEquals("江山云著", text(building, R.id.tv_title));
		assertEquals(Arrays.asList("渝北区", "在售", "精装", "住宅", "156"), Arrays.asList(text(building, R.id.btn_raea),
				text(building, R.id.btn_zaishou), text(building, R.id.btn_qingshui), text(building, R.id.btn_gaoceng),
				text(building, R.id.tv_price)));
		assertEquals("1/3", text(building, R.id.tv_number));
		((ViewPager) building.findViewById(R.id.vp_pager)).setCurrentItem(2);
		assertEquals("3/3", text(building, R.id.tv_number));

		click(building, R.id.ll_new);
		final RecyclerView newest = (RecyclerView) ((TopicMainFragment) ((android.support.v4.app.FragmentActivity) building)
				.getSupportFragmentManager().getFragments().get(1)).getView().findViewById(R.id.lv_show);
		waitUntil("the building's themes", () -> newest.getAdapter().getItemCount() > 0);
	}

	private int followIcon(Activity building) {
		return shadowOf(((ImageView) building.findViewById(R.id.iv_appointment)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void job46_followNeedsLoginThenFollowsAndUnfollows() {
		final Activity building = buildingFromHome(home(null), 1);
		click(building, R.id.iv_appointment);
		Activity login = next(building);
		assertTrue(login instanceof BackLoginActivity);
		logIn(login, "13900004601");

		assertEquals("滨江壹号", text(building, R.id.tv_name));
		assertEquals(R.drawable.btn_follow_white_n, followIcon(building));
		click(building, R.id.iv_appointment);
		waitUntil("follow", () -> followIcon(building) == R.drawable.btn_follow_white_h);
		assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());

		click(building, R.id.iv_appointment);
		waitUntil("unfollow", () -> followIcon(building) == R.drawable.btn_follow_white_n);
	}

	@Test
	public void job47_bookAViewingChecksThePhoneAndIsKeptOnTheServer() {
		Activity building = buildingFromHome(home("13900004701"), 0);
		click(building, R.id.tv_yuyue);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("江山云著", ((android.widget.TextView) dialog.findViewById(R.id.tv_building_name)).getText().toString());
		((android.widget.TextView) dialog.findViewById(R.id.et_name)).setText("王五");
		((android.widget.TextView) dialog.findViewById(R.id.et_phone)).setText("1390000");
		dialog.findViewById(R.id.btn_sures).performClick();
		assertEquals("手机号码不合法!", ShadowToast.getTextOfLatestToast());

		((android.widget.TextView) dialog.findViewById(R.id.et_phone)).setText("13912345678");
		dialog.findViewById(R.id.btn_sures).performClick();
		waitUntil("booking", () -> "预约成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!dialog.isShowing());

		// the same booking again: the server already has it
		click(building, R.id.tv_yuyue);
		Dialog again = ShadowDialog.getLatestDialog();
		((android.widget.TextView) again.findViewById(R.id.et_name)).setText("王五");
		((android.widget.TextView) again.findViewById(R.id.et_phone)).setText("13912345678");
		again.findViewById(R.id.btn_sures).performClick();
		waitUntil("second booking", () -> "预约失败!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
