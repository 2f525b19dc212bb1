/*
 * Shows one building's detail screen: a banner carousel, summary fields, a follow toggle, an
 * appointment form and two topic tabs in a ViewPager. The building id from the intent extras
 * drives a details request through Manager. The three listener callbacks turn each result into a
 * numbered message for messageHandler, and only the handler touches the views. Fields such as
 * detailData, followFlag, objectId and followId are written when details arrive and read later by
 * the click handlers. EventBus events switch between the full header and the compact title bar,
 * and can ask the second topic tab to reload.
 */
package bbs.one.com.ypf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.BrandsAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.BrandsData;
import bbs.one.com.ypf.bean.BuildDetailData;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.fragment.TopicMainFragment;
import bbs.one.com.ypf.listener.OnBuildDetailListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnYuYueCodeListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.ToolUtils;
import bbs.one.com.ypf.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildingThemeActivity extends BaseActivity implements OnClickListener,
		OnTouchListener, OnBuildDetailListener, OnCodeListener ,OnYuYueCodeListener{
	/**
	 * The main pager has one page per entry here; index 0 pairs with the ll_hot tab and index 1
	 * with ll_new, and each title is also passed to its fragment as "content".
	 */
	private static final String[] tabTitles = new String[] { "热门", "最新" };
	private TabPageIndicator tabIndicator = null;
	private ViewPager themePager, mainPager;
	/**
	 * Filled by initBanners before the banner adapter is set; its size is the denominator of the
	 * page counter.
	 */
	private List<ImageView> bannerImages = new ArrayList<ImageView>();
	private TextView numberText, nameText, priceText, titleText;

	private RecyclerView brandsRecycler;
	private List<BrandsData> brandsList = new ArrayList<BrandsData>();
	private BrandsAdapter brandsAdapter;
	private Button areaButton, stateButton, decorateButton, typeButton;

	private LinearLayout hotLayout, newLayout;
	private TextView hotText, newText;
	private View hotIndicator, newIndicator;

	private ImageView publishImage, yuyueImage, backImage, backTwoImage,
			followImage;

	/**
	 * The distance between the touch point and the view's margins, taken on ACTION_DOWN so the
	 * view does not jump to the finger while it is dragged.
	 */
	private int dragOffsetX, dragOffsetY;

	private ViewGroup groupLayout;
	private ScrollView ejectScroll;
	private RelativeLayout intraLayout, exitIntraLayout, typeBrowseLayout,
			positionLayout, titleLayout;
	/**
	 * Set to 0, 1 or 2 by the clicked section and sent to the introduction screen as "number".
	 */
	private int introType;
	/**
	 * Holds whichever fragment getItem created last, or the restored page 1 fragment fetched in
	 * onEvent.
	 */
	private TopicMainFragment topicFragment = null;

	/**
	 * Empty defaults let the equals calls and the request arguments run before any details have
	 * arrived.
	 */
	private String buildingId = "", followFlag = "", objectId = "",
			followId = "", buildingName = "";
	private RelativeLayout mainLayout;

	/**
	 * Message codes: 1 shows the header, 2 shows the title bar, 3 applies loaded details, 4 and 5
	 * are follow success and failure, 6 and 7 are appointment success and failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mainLayout.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.GONE);
				titleDivider.setVisibility(View.GONE);
				break;
			case 2:
				mainLayout.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				titleDivider.setVisibility(View.VISIBLE);
				break;
			case 3:
				updateBuildingInfo();
				break;
			case 4:
				EventBus.getDefault().post(new Event("updatePersonalNum"));
				EventBus.getDefault().post(new Event("updatePersonBuild"));

				// followFlag still holds the value from before the request, so "0" means the
				// building was not followed and the toast only appears when following.
				if (followFlag.equals("0")) {
					Toast.makeText(BuildingThemeActivity.this, "关注成功!",
							Toast.LENGTH_SHORT).show();
				}
				// Details are fetched again so that followFlag, followId and the follow icon
				// reflect the new state.
				Manager.getBuildDetailsJson(BuildingThemeActivity.this,
						buildingId);

				break;
			case 5:
				EventBus.getDefault().post(new Event("updatePersonBuild"));
				
				Toast.makeText(BuildingThemeActivity.this, "关注失败!",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				
				// The user may already have closed the dialog, so it is dismissed only while it is
				// still showing.
				if (appointmentDialog != null && appointmentDialog.isShowing()) {
					appointmentDialog.dismiss();
				}
				
				Toast.makeText(BuildingThemeActivity.this, "预约成功!",
						Toast.LENGTH_SHORT).show();
				break;

			case 7:
				Toast.makeText(BuildingThemeActivity.this, "预约失败!",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};
	private Animation bottomInAnim;
	private View titleDivider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_building_theme_layout);
		// Paired with unregister in onDestroy so the bus does not keep delivering to a finished
		// activity.
		EventBus.getDefault().register(this);
		initViews();
		bindClickListeners();
	}

	private void initViews() {
		// Without extras, buildingId stays empty and that empty id is still sent in the request
		// below.
		if (getIntent() != null && getIntent().getExtras() != null) {
			buildingId = getIntent().getExtras().getString("id");
			TempData.buildingId = buildingId;
		}
		// Results reach the views only through messageHandler, which queues its messages on the
		// main thread, so the views found below are assigned before updateBuildingInfo runs.
		Manager.getBuildDetailsJson(this, buildingId);

		// Must run before the banner adapter and the "1/n" counter text, because both read
		// bannerImages.
		initBanners();
		brandsList.add(new BrandsData("教育指标"));
		brandsList.add(new BrandsData("品牌地产"));
		brandsList.add(new BrandsData("刚需房"));

		bottomInAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_bottom);

		backImage = (ImageView) findViewById(R.id.iv_back);
		mainPager = (ViewPager) findViewById(R.id.pager);
		followImage = (ImageView) findViewById(R.id.iv_appointment);
		yuyueImage = (ImageView) findViewById(R.id.tv_yuyue);
		ejectScroll = (ScrollView) findViewById(R.id.sv_eject);
		intraLayout = (RelativeLayout) findViewById(R.id.rl_building_intra);
		exitIntraLayout = (RelativeLayout) findViewById(R.id.rl_exit_intra);
		typeBrowseLayout = (RelativeLayout) findViewById(R.id.rl_type_browse);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		positionLayout = (RelativeLayout) findViewById(R.id.rl_building_position);

		// With only two topic pages, a limit of 3 keeps both fragments alive while the user
		// switches tabs.
		mainPager.setOffscreenPageLimit(3);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
		nameText = (TextView) findViewById(R.id.tv_name);
		priceText = (TextView) findViewById(R.id.tv_price);
		numberText = (TextView) findViewById(R.id.tv_number);
		titleText = (TextView) findViewById(R.id.tv_title);

		typeButton = (Button) findViewById(R.id.btn_gaoceng);
		stateButton = (Button) findViewById(R.id.btn_zaishou);
		areaButton = (Button) findViewById(R.id.btn_raea);
		decorateButton = (Button) findViewById(R.id.btn_qingshui);

		themePager = (ViewPager) findViewById(R.id.vp_pager);
		brandsRecycler = (RecyclerView) findViewById(R.id.rcv_brands);

		publishImage = (ImageView) findViewById(R.id.iv_pubulish);
		backTwoImage = (ImageView) findViewById(R.id.iv_back_two);

		newLayout = (LinearLayout) findViewById(R.id.ll_new);
		newText = (TextView) findViewById(R.id.tv_new);
		newIndicator = (View) findViewById(R.id.vv_new);

		hotLayout = (LinearLayout) findViewById(R.id.ll_hot);
		hotText = (TextView) findViewById(R.id.tv_hot);
		hotIndicator = (View) findViewById(R.id.vv_hot);

		groupLayout = (ViewGroup) findViewById(R.id.rl_group);

		titleDivider = (View) findViewById(R.id.vv_title);

		// An alpha of 200 out of 255 makes the four tag button backgrounds slightly translucent.
		areaButton.getBackground().setAlpha(200);
		stateButton.getBackground().setAlpha(200);
		decorateButton.getBackground().setAlpha(200);
		typeButton.getBackground().setAlpha(200);

		// Three columns, so the three tags added above fill exactly one row.
		brandsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
		brandsRecycler.setItemAnimator(new DefaultItemAnimator());

		TopicPagerAdapter topicAdapter = new TopicPagerAdapter(
				getSupportFragmentManager());

		mainPager.setAdapter(topicAdapter);
		tabIndicator.setViewPager(mainPager);

		BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
		themePager.setAdapter(bannerAdapter);

		// With the three banners from initBanners, this starts the counter at "1/3".
		numberText.setText("1/" + bannerImages.size());
        
		
		themePager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Position is zero-based, so page index 2 shows "3/3".
				numberText.setText((position + 1) + "/" + bannerImages.size());
                // The tab highlight is re-synced with mainPager here as well.
                if(mainPager.getCurrentItem() != 0){
                	selectTab(true);
				}else{
					selectTab(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mainPager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the custom hot/new tab highlight in step when the user swipes the main
				// pager instead of tapping a tab.
				if(position == 0){
                 selectTab(false);
				}else{
                 selectTab(true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tabIndicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		if (brandsAdapter == null) {
			brandsAdapter = new BrandsAdapter(BuildingThemeActivity.this,
					brandsList);
			brandsRecycler.setAdapter(brandsAdapter);
		}

	}

	/**
	 * Drags a view by rewriting its margins, so the view must have RelativeLayout.LayoutParams or
	 * the casts below throw. For example, a press at raw x 300 with leftMargin 100 stores an
	 * offset of 200, and moving to x 350 sets leftMargin to 150. Returning false leaves the event
	 * unconsumed for other handlers.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int x = (int) event.getRawX();
		final int y = (int) event.getRawY();

		int action = event.getAction();
		// Masking removes the pointer index bits, so multi-touch action codes still match DOWN and
		// MOVE.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			dragOffsetX = x - lParams.leftMargin;
			dragOffsetY = y - lParams.topMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			int left = x - dragOffsetX;
			int top = y - dragOffsetY;
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			v.setLayoutParams(layoutParams);
			break;
		}
		// Redraws the parent so the moved child appears at its new margins.
		groupLayout.invalidate();
		return false;
	}

	/**
	 * Gives each tab a fresh fragment whose arguments carry the tab title, the source type "build"
	 * and the building id.
	 */
	class TopicPagerAdapter extends FragmentPagerAdapter {

		public TopicPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside the two titles.
			return tabTitles[position % tabTitles.length];
		}

		@Override
		public Fragment getItem(int position) {
			// Each call overwrites the shared field, so after both pages are built it points at
			// the page created last.
			topicFragment = new TopicMainFragment(); // 创建子页面對象
			Bundle args = new Bundle(); // 傳遞參數到子頁面
			args.putString("content", tabTitles[position]);
			args.putString("type", "build");
			args.putString("id", buildingId);

			topicFragment.setArguments(args);
			return topicFragment;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

	}

	/**
	 * Wraps each of the three drawables in its own ImageView; these same instances are reused by
	 * the banner adapter for the life of the activity.
	 */
	private void initBanners() {
		int images[] = new int[] { R.drawable.img_one, R.drawable.img_two,
				R.drawable.img_three };

		for (int i = 0; i < images.length; i++) {
			ImageView image = new ImageView(this);

			image.setBackgroundResource(images[i]);

			bannerImages.add(image);
		}
	}

	private void bindClickListeners() {

		backImage.setOnClickListener(this);
		followImage.setOnClickListener(this);
		intraLayout.setOnClickListener(this);
		exitIntraLayout.setOnClickListener(this);
		typeBrowseLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		publishImage.setOnClickListener(this);
		yuyueImage.setOnClickListener(this);
		backTwoImage.setOnClickListener(this);
		newLayout.setOnClickListener(this);
		hotLayout.setOnClickListener(this);
	}

	/**
	 * Pages are the prebuilt ImageViews rather than new views. A view can have only one parent, so
	 * destroyItem must remove a page from the container before instantiateItem can add it again.
	 */
	class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bannerImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView v = bannerImages.get(position);

			container.addView(v);

			return v;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The subscriber is removed only when the activity is destroyed, so events are still
		// received while it is in the background.
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Delivered on the main thread. "up" shows the header, "down" shows the title bar, and
	 * "updateBuild" jumps to the second tab and reloads it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Event event) {
		if (event.getMessage().equals("up")) {
			Log.e("tracer", "到顶了");
			messageHandler.sendEmptyMessage(1);
		} else if (event.getMessage().equals("down")) {

			Log.e("tracer", "隐藏");
			messageHandler.sendEmptyMessage(2);
		} else if (event.getMessage().equals("updateBuild")) {

			// Selects the second topic page before its fragment is refreshed.
			mainPager.setCurrentItem(1);
			// After a restore getItem is not called, so the page held by the adapter is used.
			if (topicFragment == null) {
				PagerAdapter adapter = mainPager.getAdapter();
				// startUpdate and finishUpdate bracket instantiateItem as the PagerAdapter
				// contract requires. FragmentPagerAdapter returns the fragment already attached
				// under that position instead of building a new one.
				adapter.startUpdate(mainPager);
				topicFragment = (TopicMainFragment) adapter.instantiateItem(mainPager, 1);
				adapter.finishUpdate(mainPager);
			}
			topicFragment.initData();

		}
	}

	/**
	 * Starts as an empty object so the click handlers' checks can run before loading. It is
	 * replaced by every detail callback, including null or failed results.
	 */
	private BuildDetailData detailData = new BuildDetailData();

	// 更新信息
	private void updateBuildingInfo() {
		// Each field is applied only when non-empty: TempData keeps any earlier value, while the
		// visible texts are cleared to "" when data is missing.
		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.latitude)) {
			TempData.buildingLat = detailData.object.building.latitude;
		}

		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.longitude)) {
			TempData.buildingLng = detailData.object.building.longitude;
		}
		
		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.city)) {
			TempData.buildingCity = detailData.object.building.city;
		}
		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.address)) {
			TempData.buildingAddress = detailData.object.building.address;
		}
	

		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.buildingName)) {
			nameText.setText(detailData.object.building.buildingName);
			buildingName = detailData.object.building.buildingName;
			TempData.buildingName = detailData.object.building.buildingName;
			
			titleText.setText(detailData.object.building.buildingName);
		} else {
			nameText.setText("");
			titleText.setText("");
		}

		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.area)) {
			areaButton.setText(detailData.object.building.area);

		} else {
			areaButton.setText("");
		}

		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.state)) {
			stateButton.setText(detailData.object.building.state);

		} else {
			stateButton.setText("");
		}

		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.decorate)) {
			decorateButton.setText(detailData.object.building.decorate);

		} else {
			decorateButton.setText("");
		}

		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.type)) {
			typeButton.setText(detailData.object.building.type);

		} else {
			typeButton.setText("");
		}

		if (detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.maxAmount)) {
			// A maximum amount of "0" is shown as the placeholder 待定 (to be determined) instead of
			// a zero price.
			if (detailData.object.building.maxAmount.equals("0")) {
				priceText.setText("待定");
			} else {
				priceText.setText(detailData.object.building.maxAmount);
			}

		} else {
			priceText.setText("");
		}

		// The icon is left unchanged when no flag comes back; "0" means not followed and gets the
		// _n drawable, and any other value gets the _h drawable.
		if (detailData.object != null
				&& detailData.object.followFlag != null
				&& !TextUtils.isEmpty(detailData.object.followFlag)) {

			followFlag = detailData.object.followFlag;

			if (followFlag.equals("0")) {
				// 没关注

				followImage.setImageResource(R.drawable.btn_follow_white_n);
			} else {
				// 关注
				followImage.setImageResource(R.drawable.btn_follow_white_h);
			}

		}

		// objectId is the argument of the follow request, and followId below is the argument of
		// the cancel request.
		if (detailData.object != null
				&& detailData.object.id != null
				&& !TextUtils.isEmpty(detailData.object.id)) {
			objectId = detailData.object.id;
		}

		if (detailData.object != null
				&& detailData.object.followId != null
				&& !TextUtils.isEmpty(detailData.object.followId)) {
			followId = detailData.object.followId;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:

			finish();
			break;
		case R.id.ll_new:

			selectTab(true);
			mainPager.setCurrentItem(1);

			break;
		case R.id.iv_back_two:
			finish();

			break;
		case R.id.tv_yuyue:
		
			showAppointmentDialog();

			break;
		case R.id.iv_appointment:
			// Logged-out users go to the login screen and no request is sent; logged-in users
			// trigger a count-refresh event before the request result is known.
			if (LoginManager.isLogin()) {

				EventBus.getDefault().post(new Event("updatePersonalNum"));

				// The current flag decides the direction: "0" follows by objectId, anything else
				// cancels by followId.
				if (followFlag.equals("0")) {
					// 关注
					Manager.geBuildFollowJson(this, objectId);

				} else {
					// 取消关注
					Manager.geBuildCancelFollowJson(this, followId);

				}
			} else {
				Intent i = new Intent(this, BackLoginActivity.class);
				startActivity(i);

			}
			break;

		case R.id.rl_building_intra:

			introType = 0;
			openIntroduce();
			break;

		case R.id.rl_type_browse:
			introType = 1;
			openIntroduce();

			break;
		case R.id.rl_building_position:
			introType = 2;
			openIntroduce();
			break;
		case R.id.ll_hot:
			selectTab(false);
			mainPager.setCurrentItem(0);
			break;
		case R.id.iv_pubulish:
			// 发表话题
			if (LoginManager.isLogin()) {
				// Publishing needs the loaded object id; with the empty initial detailData this
				// check fails and only a toast is shown.
				if (detailData == null || detailData.object == null
						|| detailData.object.building == null
						|| TextUtils.isEmpty(detailData.object.id)) {
					Toast.makeText(this, "参数不全!", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(this, PublishThemeActivity.class);
				intent.putExtra("sourceId", detailData.object.id);
				// "1" is the source type sent along with the building's object id and name.
				intent.putExtra("sourceType", "1");
				intent.putExtra("sourceName", buildingName);
				startActivity(intent);

			} else {

				Intent intent = new Intent(this, BackLoginActivity.class);

				startActivityForResult(intent, 1);

			}

			break;
		case R.id.rl_exit_intra:
			// Closes the ejected introduction panel without opening any page.
			ejectScroll.setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}

	/**
	 * Clears both tabs first so that exactly one label is dark (#333333) and shows its indicator,
	 * while the other stays grey (#999999).
	 */
	private void selectTab(boolean isNew) {
		resetTabColors();
		if (isNew) {
			newText.setTextColor(Color.parseColor("#333333"));
			newIndicator.setVisibility(View.VISIBLE);
		} else {
			hotText.setTextColor(Color.parseColor("#333333"));
			hotIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重置底部颜色
	 */
	private void resetTabColors() {
		hotText.setTextColor(Color.parseColor("#999999"));
		hotIndicator.setVisibility(View.GONE);

		newText.setTextColor(Color.parseColor("#999999"));
		newIndicator.setVisibility(View.GONE);
	}

	/**
	 * 打开楼盘介绍页
	 */
	private void openIntroduce() {

		// The full details travel through the application-level store under "data"; the intent
		// carries only introType.
		MyApplication.getInstance().putExtralsObj("data", detailData);

		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("number", introType);
		intent.putExtras(bundle);
		intent.setClass(this, BuildingIntraduceActivity.class);
		startActivity(intent);

		// The panel is hidden and then given the slide-in animation, in that order.
		ejectScroll.setVisibility(View.GONE);

		ejectScroll.startAnimation(bottomInAnim);

	}

	/**
	 * 展示预约看房
	 */
	private Dialog appointmentDialog = null;

	/**
	 * Builds a new dialog on every call and overwrites the field, so message 6 dismisses only the
	 * most recent one.
	 */
	private void showAppointmentDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_appointment_house_layout, null);
		TextView nameText = (TextView) view.findViewById(R.id.tv_building_name);
		final EditText nameEdit = (EditText) view.findViewById(R.id.et_name);
		final EditText phoneEdit = (EditText) view.findViewById(R.id.et_phone);
		Button esuresButton = (Button) view.findViewById(R.id.btn_sures);

		if (detailData != null && detailData.object != null
				&& detailData.object.building != null
				&& !TextUtils.isEmpty(detailData.object.building.buildingName)) {
			nameText.setText(detailData.object.building.buildingName);
		} else {
			nameText.setText("");
		}

		esuresButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				String phone = phoneEdit.getText().toString().trim();
				// Checks run in order: name not empty, phone not empty, then the
				// ToolUtils.isMobileNO format check; each failure shows a toast and keeps the
				// dialog open.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(BuildingThemeActivity.this, "姓名不能为空!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(BuildingThemeActivity.this, "电话不能为空!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (! ToolUtils.isMobileNO(phone)) {
					Toast.makeText(BuildingThemeActivity.this, "手机号码不合法!",
							Toast.LENGTH_SHORT).show();
					return;
				}

			
				
				// Sends the intent's buildingId, not the loaded object id; the dialog closes only
				// when message 6 reports success.
				Manager.getYuYueHouseJson(BuildingThemeActivity.this, name, buildingId, phone);

			}
		});

		appointmentDialog = new Dialog(this, R.style.common_dialog);
		appointmentDialog.setContentView(view);
		// The window attributes are changed after show(), once the dialog window has been created.
		appointmentDialog.show();

		Window window = appointmentDialog.getWindow();
		// Removing the decor padding together with MATCH_PARENT width lets the dialog content span
		// the full screen width.
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void onBuildDetailLoaded(BuildDetailData data) {
		 // Stored even when null or failed, but the UI is updated only for code 0; other results
		 // leave the displayed values as they were.
		 detailData = data;
		
		if (data != null && data.code == 0) {
			messageHandler.sendEmptyMessage(3);
		}

	}

	@Override
	public void onCodeLoaded(Code code) {
		
		// A null result counts as failure and sends message 5, just like a non-zero code.
		if (code != null && code.code == 0) {
			messageHandler.sendEmptyMessage(4);
		} else {

			messageHandler.sendEmptyMessage(5);
		}
	}

	@Override
	public void onYuYueCodeLoaded(Code code) {
		// Only code 0 sends message 6, which closes the dialog; a null or non-zero code sends
		// message 7 and leaves the form open for another try.
		if (code != null && code.code == 0) {
			
			messageHandler.sendEmptyMessage(6);

		} else {

			messageHandler.sendEmptyMessage(7);
		}

		
	}

}
