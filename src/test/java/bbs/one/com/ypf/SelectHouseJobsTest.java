/*
 * Drives the open-sale house flow through the app's screens. A logged-in buyer opens the tool tile
 * from Home, reads the deposit certificates, opens a building's house types and then its houses,
 * and locks or pre-selects one. The helpers build on each other, and each returns the activity its
 * last step opened (openSelectHouse, then openHouseTypes, openHouses and preselect), so a test can
 * start at the screen it needs. Rows are read through row, which lays the list out before asking
 * for a holder. Dialogs are read from the one Robolectric recorded last, so choose and tab depend
 * on the order in which dialogs appear.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import java.util.List;

import bbs.one.com.ypf.activity.ImageBrowseActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.PrimaryHouseActivity;
import bbs.one.com.ypf.activity.TypeChoiseHouseActivity;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.bean.DesipotObjData;
import bbs.one.com.ypf.bean.HouseTypeListData;
import bbs.one.com.ypf.bean.TabData;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.selecthouse.controller.HomeBuyHouseAdapter;
import bbs.one.com.ypf.selecthouse.controller.HomeBuyHouseFragment;
import bbs.one.com.ypf.selecthouse.controller.HomeCertificateAdapter;
import bbs.one.com.ypf.selecthouse.controller.SelectHouseActivity;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.MyReceiver;

/** Open-sale house selection, as a buyer with a deposit certificate runs them. */
public class SelectHouseJobsTest extends AppRunner {

	/**
	 * Phone numbers used as login names; the certificates, houses and ids asserted below are what
	 * these two accounts' data is expected to hold.
	 */
	static final String BUYER_1 = "13800000001";
	static final String BUYER_2 = "13800000002";

	/** Logs the buyer in through the app and opens 开盘选房 from Home's tool grid. */
	SelectHouseActivity openSelectHouse(String phone) {
		// The main screen comes from the login step and the selection screen from the tile tap, in
		// that order; tapping before the main screen exists would find no IndexFragment.
		MainActivity main = next(login(phone, "abc123"));
		tapTool(main, "开盘选房");
		return next(main);
	}

	/** Taps the tile of Home's tool grid. */
	static void tapTool(MainActivity main, String name) {
		// The tool grid is a ViewPager whose child views are cast to GridView, one per page; only
		// pages the pager currently holds as children are searched.
		ViewPager tools = (ViewPager) shown(main, IndexFragment.class).getView().findViewById(R.id.vp_pager);
		boolean found = false;
		for (int page = 0; page < tools.getChildCount(); page++) {
			GridView grid = (GridView) tools.getChildAt(page);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (name.equals(((TabData) grid.getAdapter().getItem(i)).name)) {
					// The item view is built fresh from the adapter, and the position is passed as
					// both position and id, which is what the grid's item listener receives.
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
					found = true;
				}
			}
		}
		// The loop does not stop at a match, so every tile with that name is clicked; found only
		// records that at least one matched.
		assertTrue("no tile " + name, found);
	}

	/** The view of the list's row at position, laid out as on screen. */
	static View row(RecyclerView list, int position) {
		// Measuring 1080 wide and 20000 tall exactly, then laying out at that size, makes the
		// RecyclerView bind every row that fits in 20000 pixels; without a layout pass there are
		// no holders and the lookup returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		// Layout runs again on each call, so rows rebound after an adapter change are read fresh.
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		assertNotNull("no row " + position, holder);
		return holder.itemView;
	}

	/**
	 * The id is looked up inside one row's view, so the same id in other rows cannot be picked up.
	 */
	static String rowText(RecyclerView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
		T found = null;
		// When several fragments of the type are attached, the last one in the manager's list is
		// returned.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				found = type.cast(f);
			}
		}
		assertNotNull("no " + type.getSimpleName(), found);
		return found;
	}

	/** The next activity the given one started, past the permission requests of BaseActivity. */
	static Intent nextStarted(Activity from) {
		Intent intent;
		// Intents with no component, such as implicit ones, are drained and skipped; the loop ends
		// at the first explicit intent, or at null once the queue is empty, so null means no
		// screen was started.
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (intent != null && intent.getComponent() == null);
		return intent;
	}

	/** What the QR code shown in the view says. */
	static String qrText(ImageView view) throws Exception {
		// Only a BitmapDrawable can be read this way; any other drawable makes the cast throw.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// getPixels fills a row-major ARGB array with a stride of the width, the layout
		// RGBLuminanceSource expects; a 300 by 300 code gives 90000 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// HybridBinarizer turns luminance into black and white; QRCodeReader throws when it finds
		// no code, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
	}

	static String dialogText(int id) {
		// Reads from whichever dialog was shown last, so callers wait for the dialog they expect
		// before calling.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("dialog shown", dialog != null && dialog.isShowing());
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void clickInDialog(int id) {
		// There is no showing check: the click goes to the latest dialog even if it has already
		// been dismissed.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void certificatesListPagesRefreshesAndOpensTheBuilding() {
		SelectHouseActivity select = openSelectHouse(BUYER_1);
		View refresh = select.findViewById(R.id.srl_fresh);
		final RecyclerView list = (RecyclerView) select.findViewById(R.id.certificate_of_deposit_list);
		final HomeCertificateAdapter adapter = (HomeCertificateAdapter) list.getAdapter();
		// The three rows cover the three modes a certificate row can show: quick selection,
		// priority pre-selection and not supported.
		waitUntil("certificates", () -> adapter.getItemCount() == 3);
		assertEquals("住宅 江山云著", rowText(list, 0, R.id.tv_house_type));
		assertEquals("快速选房", rowText(list, 0, R.id.tv_choise_type));
		assertEquals("500", rowText(list, 0, R.id.tv_money));
		assertEquals("优先预选", rowText(list, 1, R.id.tv_choise_type));
		assertEquals("2030-05-01", rowText(list, 1, R.id.tv_buy_time));
		assertEquals("暂不支持", rowText(list, 2, R.id.tv_choise_type));

		// Pulling up asks for page 2: there is none, the rows stay.
		drag(refresh, -300);
		// Pulling up with no further page only raises the no-more-data toast; the count staying at
		// 3 shows nothing was appended or cleared.
		waitUntil("end of list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, adapter.getItemCount());
		// Pulling down reloads page 1 in place of the rows.
		final DesipotObjData before = adapter.getItem(0);
		drag(refresh, 300);
		waitUntil("refreshed", () -> adapter.getItem(0) != before && !((SmartRefreshLayout) refresh).isRefreshing());
		assertEquals(3, adapter.getItemCount());
		// After the reload the third row shows another building, and the count is still 3, so the
		// rows were replaced rather than added to.
		assertEquals("别墅 南山雅苑", rowText(list, 2, R.id.tv_house_type));

		// Tapping an unsupported certificate only shows a toast; null from nextStarted confirms no
		// screen opened.
		row(list, 2).findViewById(R.id.certificate_of_deposit_item_layout).performClick();
		assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(select));

		// Row 1 is the priority pre-selection certificate; its button passes the building id,
		// identity id, open status and the mode label as title, all as strings.
		row(list, 1).findViewById(R.id.rl_quik_choise_house).performClick();
		Intent intent = nextStarted(select);
		assertEquals(PrimaryHouseActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals("102", extras.getString("buildId"));
		assertEquals("7002", extras.getString("identityId"));
		// openStatus is "2" for this pre-selection row, while the quick-selection row 0 passes "1"
		// in houseTypesOfTheBuildingLeadToItsHouses.
		assertEquals("2", extras.getString("openStatus"));
		assertEquals("优先预选", extras.getString("title"));
	}

	/** From 开盘选房 to the house types of the buyer's certificate at the row. */
	PrimaryHouseActivity openHouseTypes(String phone, final int certificate) {
		SelectHouseActivity select = openSelectHouse(phone);
		final RecyclerView list = (RecyclerView) select.findViewById(R.id.certificate_of_deposit_list);
		// Waiting for more rows than the index guarantees the row exists; certificate 1 needs at
		// least two rows.
		waitUntil("certificates", () -> list.getAdapter().getItemCount() > certificate);
		row(list, certificate).findViewById(R.id.rl_quik_choise_house).performClick();
		// The house-type screen loads its list after it starts, so the wait for a non-empty list
		// comes before any caller reads rows.
		PrimaryHouseActivity types = next(select);
		final RecyclerView typeList = (RecyclerView) types.findViewById(R.id.rcv_list);
		waitUntil("house types", () -> typeList.getAdapter().getItemCount() > 0);
		return types;
	}

	@Test
	public void houseTypesOfTheBuildingLeadToItsHouses() {
		// Certificate 0 of the first buyer is the quick-selection one, and its mode label becomes
		// the screen title.
		PrimaryHouseActivity types = openHouseTypes(BUYER_1, 0);
		assertEquals("快速选房", text(types, R.id.upbanner2_title));
		assertEquals("江山云著", text(types, R.id.tv_build_name));
		// The header counts selectable houses over the whole building (5), while each type row
		// gives what is left of that type, 3 for type A.
		assertEquals("可选5套房源", text(types, R.id.tv_is_num_house));
		RecyclerView typeList = (RecyclerView) types.findViewById(R.id.rcv_list);
		assertEquals(2, typeList.getAdapter().getItemCount());
		assertEquals("A户型 三室两厅两卫", rowText(typeList, 0, R.id.tv_house_type_name));
		assertEquals("当前剩余3套", rowText(typeList, 0, R.id.tv_shengyu_num));
		// Each type row holds its own nested list of tags; the second tag of type A is its layout.
		assertEquals("三室两厅", rowText((RecyclerView) row(typeList, 0).findViewById(R.id.rcv_show), 1, R.id.tv_name));
		assertEquals("B户型 两室两厅一卫", rowText(typeList, 1, R.id.tv_house_type_name));

		// The top-right icon opens a dialog whose cancel button dismisses it; both checks read the
		// same latest dialog, so the second sees it stop showing.
		click(types, R.id.iv_caleadar);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		clickInDialog(R.id.tv_cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Building and certificate ids travel as intent extras, but the chosen type goes through
		// MyApplication's extra store under hData; type B's id is 602.
		row(typeList, 1).findViewById(R.id.btn_choise_type).performClick();
		Intent intent = nextStarted(types);
		assertEquals(TypeChoiseHouseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getStringExtra("buildId"));
		assertEquals("7001", intent.getStringExtra("identityId"));
		assertEquals("1", intent.getStringExtra("openStatus"));
		assertEquals("602", ((HouseTypeListData) MyApplication.getInstance().getExtralObj("hData")).houseTypeId);
	}

	/** From 开盘选房 to the houses of the type at the row, for the certificate at its row. */
	TypeChoiseHouseActivity openHouses(String phone, int certificate, int type) {
		PrimaryHouseActivity types = openHouseTypes(phone, certificate);
		// The type's button sits on its row; the house list loads asynchronously, so the wait
		// ensures at least one house row exists.
		row((RecyclerView) types.findViewById(R.id.rcv_list), type).findViewById(R.id.btn_choise_type).performClick();
		TypeChoiseHouseActivity houses = next(types);
		final RecyclerView detail = (RecyclerView) houses.findViewById(R.id.rcv_type_detail);
		waitUntil("houses", () -> detail.getAdapter().getItemCount() > 0);
		return houses;
	}

	/** Taps 选择 on the house at the row and confirms; returns the text of the answer's dialog. */
	String choose(TypeChoiseHouseActivity houses, int position) {
		// confirm holds the dialog that was latest before the tap, which may be the answer dialog
		// of an earlier choose call.
		final Dialog confirm = ShadowDialog.getLatestDialog();
		row((RecyclerView) houses.findViewById(R.id.rcv_type_detail), position).findViewById(R.id.btn_choise).performClick();
		assertEquals("确认选择该房源吗?", dialogText(R.id.dialog_content_text));
		clickInDialog(R.id.btn_sure);
		// asked is taken right after sending, while the confirmation is still the latest dialog.
		final Dialog asked = ShadowDialog.getLatestDialog();
		// Only a dialog different from both earlier ones ends the wait, so an answer left over
		// from an earlier call is never read as this one's.
		waitUntil("answer", () -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog() != confirm);
		String answer = dialogText(R.id.tv_mip);
		// Dismissing the answer leaves the houses screen ready for the next choose call.
		clickInDialog(R.id.rl_sure);
		return answer;
	}

	@Test
	public void lockingAHouseTakenOrFreeAndSeeingTheOrder() {
		// Certificate 0 and type 0 of the first buyer give type A with two building units.
		TypeChoiseHouseActivity houses = openHouses(BUYER_1, 0, 0);
		assertEquals("户型选择", text(houses, R.id.upbanner2_title));
		RecyclerView units = (RecyclerView) houses.findViewById(R.id.rcv_view);
		final RecyclerView detail = (RecyclerView) houses.findViewById(R.id.rcv_type_detail);
		assertEquals(2, units.getAdapter().getItemCount());
		assertEquals("1栋1单元", rowText(units, 0, R.id.tv_name));
		assertEquals(2, detail.getAdapter().getItemCount());
		assertEquals("1201", rowText(detail, 0, R.id.tv_room_no));
		assertEquals("选择", rowText(detail, 0, R.id.btn_choise));

		// Selecting unit 1 replaces the house rows at once with 802 and 1802; they are asserted
		// right after the click with no wait.
		row(units, 1).findViewById(R.id.rl_content).performClick();
		assertEquals("802", rowText(detail, 0, R.id.tv_room_no));
		assertEquals("1802", rowText(detail, 1, R.id.tv_room_no));

		// 1802 is not for sale any more.
		assertTrue(row(detail, 1).findViewById(R.id.btn_choise).isEnabled());
		// The button is still enabled, so the refusal comes from the answer to the request;
		// afterwards the row's label marks the house as taken.
		assertEquals("来迟一步，房源已被别人锁定", choose(houses, 1));
		assertEquals("被抢啦", rowText(detail, 1, R.id.btn_choise));

		// Row 0 (802) is free: the answer names the room and asks the buyer to show the QR code at
		// the sales office to pay the deposit.
		assertEquals("已为您成功锁定802号房源\n请前往售楼处出示二维码支付定金", choose(houses, 0));
		assertEquals("已选", rowText(detail, 0, R.id.btn_choise));
		// The buyer's house count appears only once its request returns, hence the wait before
		// reading 1.
		waitUntil("my count", () -> houses.findViewById(R.id.rl_number).getVisibility() == View.VISIBLE);
		assertEquals("1", text(houses, R.id.tv_num));

		// The house type's picture.
		click(houses, R.id.iv_caleadar);
		// The image browser gets its picture list through the application extra store under datas;
		// the first entry ends with type A's picture path.
		assertEquals(ImageBrowseActivity.class.getName(), nextStarted(houses).getComponent().getClassName());
		assertTrue(((List<?>) MyApplication.getInstance().getExtralObj("datas")).get(0).toString().endsWith("img/type/601.png"));

		// One lock a day.
		row(units, 0).findViewById(R.id.rl_content).performClick();
		// Back on unit 0, a second lock on the same day is refused with the one-per-day message.
		assertEquals("一天只能锁定一套房源", choose(houses, 0));

		// 房源信息: the order is in my house list, waiting for payment.
		click(houses, R.id.rl_house_source);
		// The house source button opens SelectHouseActivity again, this time showing the buyer's
		// orders.
		SelectHouseActivity mine = next(houses);
		final RecyclerView orders = (RecyclerView) mine.findViewById(R.id.buy_house_list);
		waitUntil("orders", () -> orders.getAdapter().getItemCount() == 1);
		assertEquals("江山云著", rowText(orders, 0, R.id.tv_building_name));
		// The order row prefixes the full room name (building and unit 1栋2单元, room 802) with 房号:.
		assertEquals("房号:1栋2单元802", rowText(orders, 0, R.id.tv_room_no));
		assertEquals("三室两厅", rowText((RecyclerView) row(orders, 0).findViewById(R.id.rcv_show), 1, R.id.tv_name));
		// A locked house becomes an order waiting for payment.
		assertEquals("待支付", rowText(orders, 0, R.id.btn_choise_type));
	}

	/** Pre-selects the first house of the type at its row, for the certificate at its row. */
	TypeChoiseHouseActivity preselect(String phone, int certificate, String house) {
		// Type 0 is always used. The house number is passed in because it differs by certificate:
		// 2601 for the first buyer's certificate 1, 501 for the second buyer's certificate 0.
		TypeChoiseHouseActivity houses = openHouses(phone, certificate, 0);
		assertEquals("已为您成功预选" + house + "号房源", choose(houses, 0));
		return houses;
	}

	RecyclerView orders(SelectHouseActivity mine, final int count) {
		// The list is looked up inside HomeBuyHouseFragment. The wait needs the exact count, so
		// passing 0 waits for an emptied list.
		final RecyclerView orders = (RecyclerView) shown(mine, HomeBuyHouseFragment.class).getView().findViewById(R.id.buy_house_list);
		waitUntil(count + " orders", () -> orders.getAdapter().getItemCount() == count);
		return orders;
	}

	/**
	 * Taps the tab and waits for its rows. A tab's answer is told from the last one by the list
	 * being emptied first (rows) or by the empty view showing (none), so a tab with no rows must
	 * follow one with rows.
	 */
	RecyclerView tab(SelectHouseActivity mine, int tab, int count) {
		View page = shown(mine, HomeBuyHouseFragment.class).getView();
		final View empty = page.findViewById(R.id.empty_content);
		// For an empty tab the empty view must be hidden beforehand; otherwise the wait below
		// could pass on the previous tab's state.
		if (count == 0) {
			assertEquals(View.GONE, empty.getVisibility());
		}
		page.findViewById(tab).performClick();
		if (count == 0) {
			waitUntil("no orders", () -> empty.getVisibility() == View.VISIBLE);
		}
		RecyclerView orders = orders(mine, count);
		// With rows the empty view must end hidden, and with none it must end visible.
		assertEquals(count == 0 ? View.VISIBLE : View.GONE, empty.getVisibility());
		return orders;
	}

	@Test
	public void preselectionShowsInMyHousesByTabAndCanBeRemoved() {
		// Certificate 1 of the first buyer is the pre-selection one; choosing pre-selects house
		// 2601.
		TypeChoiseHouseActivity houses = preselect(BUYER_1, 1, "2601");
		// 实时房源, then the 我的房源 tab.
		click(houses, R.id.rl_online);
		SelectHouseActivity select = next(houses);
		// The live-listing button returns to SelectHouseActivity, which loads the certificates
		// first; waiting for them keeps the tab click from racing that load.
		waitUntil("certificates", () -> ((RecyclerView) select.findViewById(R.id.certificate_of_deposit_list)).getAdapter().getItemCount() == 3);
		// the_pay_house switches the screen to the buyer's houses, listed by HomeBuyHouseFragment.
		click(select, R.id.the_pay_house);
		RecyclerView orders = orders(select, 1);
		assertEquals("滨江壹号", rowText(orders, 0, R.id.tv_building_name));
		assertEquals("房号:A座1单元2601", rowText(orders, 0, R.id.tv_room_no));
		// A pre-selected order offers removal of the pre-selection instead of payment.
		assertEquals("移除预选", rowText(orders, 0, R.id.btn_choise_type));

		// The pre-selection tab lists the one order and the paid tab none; the empty tab comes
		// right after a tab with rows, as tab requires.
		tab(select, R.id.ll_yuxuan, 1);
		tab(select, R.id.ll_yi_pay, 0);
		// houses is still alive behind the list screen, so a second pre-selection is made there;
		// the all tab then shows two orders, with 2601 second.
		assertTrue(choose(houses, 1).startsWith("已为您成功预选"));
		orders = tab(select, R.id.ll_all, 2);
		assertEquals("房号:A座1单元2601", rowText(orders, 1, R.id.tv_room_no));

		// The list reloads with one row fewer while the confirm dialog is open; it removes its own order.
		row(orders, 1).findViewById(R.id.btn_choise_type).performClick();
		assertEquals("确认移除预选吗？", dialogText(R.id.tv_mip));
		// While the confirmation is open, the other order, the first one the server lists, is
		// cancelled directly on the server under the same login token.
		String other = as(LoginManager.getToken(), "get_my_house_list").getAsJsonArray("object").get(0).getAsJsonObject()
				.get("houseOrderId").getAsString();
		as(LoginManager.getToken(), "house_yuxuan_cancel", "houseOrderId", other);
		// The test relies on the screen-on broadcast to make the list reload; orders(select, 1)
		// waits until only the 2601 order is left.
		select.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		orders(select, 1);
		// Confirming removes the 2601 order the dialog was opened for, even though it has moved
		// from row 1 to row 0; the empty view then shows and no rows remain.
		clickInDialog(R.id.btn_update);
		waitUntil("removed", () -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
		final View empty = shown(select, HomeBuyHouseFragment.class).getView().findViewById(R.id.empty_content);
		waitUntil("none left", () -> empty.getVisibility() == View.VISIBLE);
		orders(select, 0);
	}

	@Test
	public void lockedOrderShowsItsQrCodeAndCountdownUntilStoppedOrRunOut() throws Exception {
		// The second buyer's certificate 0 pre-selects house 501; its building is open, so the
		// order offers an immediate lock and has no QR icon yet.
		TypeChoiseHouseActivity houses = preselect(BUYER_2, 0, "501");
		click(houses, R.id.rl_house_source);
		SelectHouseActivity mine = next(houses);
		RecyclerView orders = orders(mine, 1);
		assertEquals("立即锁定", rowText(orders, 0, R.id.btn_choise_type));
		assertEquals(View.GONE, row(orders, 0).findViewById(R.id.iv_ar_code).getVisibility());

		// The building is open: lock the pre-selection.
		row(orders, 0).findViewById(R.id.btn_choise_type).performClick();
		assertEquals("确认锁定该房源吗？", dialogText(R.id.tv_mip));
		final Dialog confirm = ShadowDialog.getLatestDialog();
		// btn_update confirms; the lock answer is a new dialog, told apart from the confirmation
		// by identity.
		clickInDialog(R.id.btn_update);
		waitUntil("locked", () -> ShadowDialog.getLatestDialog() != confirm);
		assertEquals("已为您成功锁定3幢1单元501号房源\n请前往售楼处出示二维码支付定金", dialogText(R.id.tv_mip));
		clickInDialog(R.id.rl_sure);
		final RecyclerView list = orders;
		// The row turns to waiting-for-payment once the list reloads; the lambda needs the
		// effectively final copy, list.
		waitUntil("unpaid", () -> "待支付".equals(rowText(list, 0, R.id.btn_choise_type)));
		View row = row(orders, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.pay_timer).getVisibility());
		// The pay window is 30 minutes; read within a few seconds of locking, the timer shows
		// 30:00 or 29:50 to 29:59.
		assertTrue(rowText(orders, 0, R.id.pay_timer).matches("(29:5\\d|30:00)"));
		// The order id is taken from the adapter before switching tabs, because the QR code is
		// later checked against it.
		String orderId = ((HomeBuyHouseAdapter) orders.getAdapter()).getItem(0).houseOrderId;
		// The unpaid tab holds the order and the pre-selection tab none (after a tab with rows, as
		// tab requires); the all tab holds it again.
		orders = tab(mine, R.id.ll_no_pay, 1);
		tab(mine, R.id.ll_yuxuan, 0);
		orders = tab(mine, R.id.ll_all, 1);

		// The QR code of the order, with the time left to pay.
		row(orders, 0).findViewById(R.id.iv_ar_code).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr.isShowing());
		// The decoded QR text is the order id followed by &ypf.
		assertEquals(orderId + "&ypf", qrText((ImageView) qr.findViewById(R.id.iv_qr_code)));
		TextView countdown = (TextView) qr.findViewById(R.id.pc_time);
		assertTrue(countdown.getText().toString().matches("(29:5\\d|30:00)"));
		// Ten seconds of idling moves the countdown from 29:5x or 30:00 to between 29:40 and
		// 29:50, hence the pattern 29:[45]\d.
		idle(10000);
		assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("29:[45]\\d"));

		// The time to pay runs out: the dialog says so and closes.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
		// Advancing the clock by the whole window and running due tasks lets the countdown reach
		// zero: the dialog closes, its expired label shows and the countdown hides.
		idle(0);
		assertFalse(qr.isShowing());
		assertEquals(View.VISIBLE, qr.findViewById(R.id.tv_yishixiao).getVisibility());
		assertEquals(View.GONE, countdown.getVisibility());
		// The list still holds the one order after the window ends.
		orders = orders(mine, 1);

		// A push says the order's payment window is closed: the order shows no countdown any more.
		app().sendBroadcast(new Intent(MyReceiver.ACTION_STOP).putExtra(MyReceiver.EXTRA_PUSH_JSON, "{\"houseOrderId\":\"" + orderId + "\"}"));
		// The stop broadcast carries the order id in JSON. Afterwards the row hides its timer but
		// keeps the QR icon, and a reopened QR dialog shows neither a countdown nor the expired
		// label.
		idle(0);
		assertEquals(View.GONE, row(orders, 0).findViewById(R.id.pay_timer).getVisibility());
		assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.iv_ar_code).getVisibility());
		row(orders, 0).findViewById(R.id.iv_ar_code).performClick();
		qr = ShadowDialog.getLatestDialog();
		assertTrue(qr.isShowing());
		assertEquals(View.GONE, qr.findViewById(R.id.pc_time).getVisibility());
		assertEquals(View.GONE, qr.findViewById(R.id.tv_yishixiao).getVisibility());
	}
}
