/*
 * Exercises the building page reached from the home recommendations and the screens it leads to:
 * details, image pager, themes, following, booking a viewing, the introduction with house types
 * and map, and the full-screen image viewer. buildingFromHome is the shared entry. It waits for
 * the recommended list, taps a row, and waits until the page has filled in the building name. Data
 * posted through the server before the app starts, such as another user's theme, appears on the
 * page. Actions that need an account first send a visitor to a login screen.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import bbs.one.com.ypf.activity.BackLoginActivity;
import bbs.one.com.ypf.activity.BuildingIntraduceActivity;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.activity.ImageBrowseActivity;
import bbs.one.com.ypf.fragment.BuildIntraduceFragment;
import bbs.one.com.ypf.fragment.BuildPositionFragment;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.fragment.TopicMainFragment;
import bbs.one.com.ypf.fragment.TypeBrowseFragment;

public class BuildingJobsTest extends BuildingJobsBase {

	/** The building page a home recommendation opens. */
	private Activity buildingFromHome(Activity main, int row) {
		final RecyclerView recommended = (RecyclerView) fragmentView(main, IndexFragment.class).findViewById(R.id.rcv_attention);
		waitUntil("recommended buildings", () -> recommended.getAdapter().getItemCount() > 0);
		tapRow(recommended, row, R.id.rl_content);
		final Activity building = next(main);
		assertTrue(building instanceof BuildingThemeActivity);
		// tv_name stays empty until the building details arrive, so waiting on it means the
		// asserts that follow see loaded data.
		waitUntil("building details", () -> text(building, R.id.tv_name).length() > 0);
		return building;
	}

	@Test
	public void buildingPageShowsDetailsChipsPriceImagesAndThemes() {
		// Posted before launch, so the building's newest themes already include it when the page
		// loads; 101 is the building in the first recommended row.
		themePostedEarlier("13900004501", "101", "江山云著样板间很不错");
		Activity main = home(null);
		final RecyclerView recommended = (RecyclerView) fragmentView(main, IndexFragment.class).findViewById(R.id.rcv_attention);
		waitUntil("recommended buildings", () -> recommended.getAdapter().getItemCount() > 0);
		assertEquals("江山云著", texts(recommended, R.id.tv_name).get(0));

		final Activity building = buildingFromHome(main, 0);
		assertEquals("江山云著", text(building, R.id.tv_title));
		assertEquals(Arrays.asList("渝北区", "在售", "精装", "住宅", "156"), Arrays.asList(text(building, R.id.btn_raea),
				text(building, R.id.btn_zaishou), text(building, R.id.btn_qingshui), text(building, R.id.btn_gaoceng),
				text(building, R.id.tv_price)));
		// tv_number shows the current image's position counting from 1, out of the image count, so
		// page index 2 of three images reads 3/3.
		assertEquals("1/3", text(building, R.id.tv_number));
		((ViewPager) building.findViewById(R.id.vp_pager)).setCurrentItem(2);
		assertEquals("3/3", text(building, R.id.tv_number));

		click(building, R.id.ll_new);
		// ll_new switches to the newest themes, and the fragment at index 1 of the support
		// fragment manager is taken as the TopicMainFragment whose list is read.
		final RecyclerView newest = (RecyclerView) ((TopicMainFragment) ((FragmentActivity) building)
				.getSupportFragmentManager().getFragments().get(1)).getView().findViewById(R.id.lv_show);
		waitUntil("the building's themes", () -> newest.getAdapter().getItemCount() > 0);
		assertEquals(Arrays.asList("江山云著样板间很不错"), texts(newest, R.id.tv_content));
	}

	private int followIcon(Activity building) {
		// The shadow records which resource the drawable was created from, which the Drawable
		// itself does not expose. The icon is btn_follow_white_n when not followed and
		// btn_follow_white_h when followed.
		return shadowOf(((ImageView) building.findViewById(R.id.iv_appointment)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void followNeedsLoginThenFollowsAndUnfollows() {
		final Activity building = buildingFromHome(home(null), 1);
		// A visitor's tap opens BackLoginActivity. After logging in there, the building page is
		// still the one showing, as the next asserts check.
		click(building, R.id.iv_appointment);
		Activity login = next(building);
		assertTrue(login instanceof BackLoginActivity);
		logIn(login, "13900004601");

		// Row 1 of the recommendations is 滨江壹号.
		assertEquals("滨江壹号", text(building, R.id.tv_name));
		assertEquals(R.drawable.btn_follow_white_n, followIcon(building));
		click(building, R.id.iv_appointment);
		waitUntil("follow", () -> followIcon(building) == R.drawable.btn_follow_white_h);
		assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());

		click(building, R.id.iv_appointment);
		waitUntil("unfollow", () -> followIcon(building) == R.drawable.btn_follow_white_n);
	}

	@Test
	public void bookAViewingChecksThePhoneAndIsKeptOnTheServer() {
		Activity building = buildingFromHome(home("13900004701"), 0);
		click(building, R.id.tv_yuyue);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("江山云著", ((TextView) dialog.findViewById(R.id.tv_building_name)).getText().toString());
		((TextView) dialog.findViewById(R.id.et_name)).setText("王五");
		((TextView) dialog.findViewById(R.id.et_phone)).setText("1390000");
		// 1390000 has only seven digits, so the number is refused before any request and the toast
		// is set at once, without a wait.
		dialog.findViewById(R.id.btn_sures).performClick();
		assertEquals("手机号码不合法!", ShadowToast.getTextOfLatestToast());

		((TextView) dialog.findViewById(R.id.et_phone)).setText("13912345678");
		dialog.findViewById(R.id.btn_sures).performClick();
		waitUntil("booking", () -> "预约成功!".equals(ShadowToast.getTextOfLatestToast()));
		// A successful booking closes the dialog.
		assertTrue(!dialog.isShowing());

		// the same booking again: the server already has it
		click(building, R.id.tv_yuyue);
		Dialog again = ShadowDialog.getLatestDialog();
		((TextView) again.findViewById(R.id.et_name)).setText("王五");
		((TextView) again.findViewById(R.id.et_phone)).setText("13912345678");
		again.findViewById(R.id.btn_sures).performClick();
		// The same name and phone again: the server refuses, and the page shows 预约失败!.
		waitUntil("second booking", () -> "预约失败!".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of an ExpandableTextView. */
	private static String expandable(View page, int id) {
		// The first child of the ExpandableTextView's group is the TextView holding its text.
		return ((TextView) ((ViewGroup) page.findViewById(id)).getChildAt(0)).getText().toString();
	}

	@Test
	public void introductionHouseTypesAndPosition() {
		Activity building = buildingFromHome(home(null), 0);
		click(building, R.id.rl_type_browse);
		Activity intro = next(building);
		assertTrue(intro instanceof BuildingIntraduceActivity);
		assertEquals("江山云著", text(intro, R.id.upbanner2_title));
		// Entering through rl_type_browse opens the introduction pager at index 1, not 0.
		assertEquals(1, ((ViewPager) intro.findViewById(R.id.vp_pager)).getCurrentItem());

		View about = fragmentView(intro, BuildIntraduceFragment.class);
		assertEquals("1/3", ((TextView) about.findViewById(R.id.tv_number)).getText().toString());
		assertEquals(Arrays.asList("学区房", "地铁房", "品牌房企"), texts((RecyclerView) about.findViewById(R.id.rcv_brands), R.id.tv_name));
		assertEquals("项目紧邻轨道交通3号线，配套小学与社区商业。", expandable(about, R.id.tv_content));

		final View types = fragmentView(intro, TypeBrowseFragment.class);
		// The house-type pager gets its adapter only once the types arrive, so a null adapter
		// means they are still loading.
		waitUntil("house types", () -> ((ViewPager) types.findViewById(R.id.vp_pager)).getAdapter() != null);
		assertEquals(2, ((ViewPager) types.findViewById(R.id.vp_pager)).getAdapter().getCount());
		assertEquals("A户型 三室两厅两卫(主力户型)", ((TextView) types.findViewById(R.id.tv_type)).getText().toString());
		assertEquals("118m²", ((TextView) types.findViewById(R.id.tv_area)).getText().toString());
		assertEquals("客厅开间4.2米，双阳台。", expandable(types, R.id.tv_content));
		assertEquals(Arrays.asList("南北通透", "三室两厅"), texts((RecyclerView) types.findViewById(R.id.rcv_brands), R.id.tv_name));
		((ViewPager) types.findViewById(R.id.vp_pager)).setCurrentItem(1);
		assertEquals("89m²", ((TextView) types.findViewById(R.id.tv_area)).getText().toString());
		assertEquals("a type without a remark shows its name alone", "B户型 两室两厅一卫",
				((TextView) types.findViewById(R.id.tv_type)).getText().toString());

		View position = fragmentView(intro, BuildPositionFragment.class);
		// The map holds one marker, at the building's latitude and longitude, with its name as the
		// snippet.
		List<Marker> markers = ((MapView) position.findViewById(R.id.mv_map)).getMap().getMarkers();
		assertEquals(1, markers.size());
		assertEquals(29.612, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(106.532, markers.get(0).getPosition().longitude, 1e-9);
		assertEquals("江山云著", markers.get(0).getSnippet());
		assertEquals("地址:渝北区金开大道88号", ((TextView) position.findViewById(R.id.tv_address)).getText().toString());
		// Navigation needs the map app, which is not installed here, so a toast asks for it.
		position.findViewById(R.id.btn_daohang).performClick();
		assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullScreenImagesAndSavingOne() {
		Activity building = buildingFromHome(home(null), 0);
		click(building, R.id.rl_building_intra);
		Activity intro = next(building);
		ViewPager images = (ViewPager) fragmentView(intro, BuildIntraduceFragment.class).findViewById(R.id.vp_pager);
		images.setCurrentItem(1);
		// The layout gives the pager its children before getChildAt(1) is clicked; the viewer then
		// opens at the same index 1, which reads 2/3.
		layout(images);
		images.getChildAt(1).performClick();
		final Activity browse = next(intro);
		assertTrue(browse instanceof ImageBrowseActivity);
		assertEquals(1, ((ViewPager) browse.findViewById(R.id.vp_pager)).getCurrentItem());
		assertEquals("2/3", text(browse, R.id.tv_number));

		File[] before = Environment.getExternalStorageDirectory().listFiles();
		click(browse, R.id.btn_save_image);
		waitUntil("saved", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
		File[] after = Environment.getExternalStorageDirectory().listFiles();
		// listFiles returns null when the directory does not exist, which counts as 0; a save must
		// add exactly one file.
		assertEquals((before == null ? 0 : before.length) + 1, after.length);
	}
}
