/*
 * Builds a screen that lists buildings and lets the user pick filters for a building search.
 * onCreate shows a loading dialog, then starts requests through Manager for recommended and "love"
 * buildings (which pair depends on the login type), for interest tags and for the filter
 * conditions of TempData.city, before wiring views and click listeners. Each Manager callback
 * stores its result in a field and posts a message code to handler, which dismisses the dialog and
 * pushes the stored lists into the matching adapter. Filter picks live in the selected* strings
 * and in the isChecked flags of conditionData's lists, and the confirm button and tag taps pass
 * them to BuildingFindResultActivity.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.AreaAdapter;
import bbs.one.com.ypf.adapter.BuildingTagAdapter;
import bbs.one.com.ypf.adapter.EarlyNewAdapter;
import bbs.one.com.ypf.adapter.FitmentAdapter;
import bbs.one.com.ypf.adapter.LoveAdapter;
import bbs.one.com.ypf.adapter.StatusAdapter;
import bbs.one.com.ypf.adapter.TypeAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.AreaData;
import bbs.one.com.ypf.bean.BuildStateData;
import bbs.one.com.ypf.bean.BuildTypeData;
import bbs.one.com.ypf.bean.ConditionData;
import bbs.one.com.ypf.bean.DecorateData;
import bbs.one.com.ypf.bean.HeadAdData;
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.bean.IntrestData;
import bbs.one.com.ypf.bean.IntrestObjTagData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.listener.OnATypeRecommendBuildListener;
import bbs.one.com.ypf.listener.OnBuildConditionListener;
import bbs.one.com.ypf.listener.OnBuildIntrestTagListener;
import bbs.one.com.ypf.listener.OnDishYouLoveBuildListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.ProgressHUD;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class AttentionBuildingActivity extends BaseActivity
		implements View.OnClickListener, OnATypeRecommendBuildListener,  OnBuildConditionListener,
		OnBuildIntrestTagListener,OnDishYouLoveBuildListener {

	/**
	 * Each adapter is built over one of these lists, but later data reaches it through update
	 * calls, so loveItems is the only one of these lists that the shown code ever fills.
	 */
	private List<IntrestObjTagData> interestTags = new ArrayList<>();
	private BuildingTagAdapter tagAdapter = null;
	private AreaAdapter areaAdapter = null;
	private List<AreaData> areas = new ArrayList<>();
	private StatusAdapter statusAdapter = null;
	private List<BuildStateData> buildStates = new ArrayList<>();
	private TypeAdapter typeAdapter = null;
	private List<BuildTypeData> buildTypes = new ArrayList<>();
	private FitmentAdapter fitmentAdapter = null;
	private List<DecorateData> decorates = new ArrayList<>();
	private EarlyNewAdapter earlyNewAdapter = null;
	private List<HeadAdObjData> earlyNewItems = new ArrayList<>();
	private LoveAdapter loveAdapter = null;
	/**
	 * Grows with every non-empty love page, because handler code 2 appends the new page and then
	 * passes the whole list to the adapter, so pages stack rather than replace.
	 */
	private List<HeadAdObjData> loveItems = new ArrayList<>();
	private int pageIndex = 1;

	private RecyclerView tagRecyclerView;
	private ImageView calendarImage;
	private ImageButton backButton;
	private TextView titleText;

	private RecyclerView areaRecyclerView;
	private RecyclerView statusRecyclerView;
	private RecyclerView typeRecyclerView;
	private RecyclerView fitmentRecyclerView;
	private RecyclerView earlyNewRecyclerView;
	private RecyclerView loveRecyclerView;
	private LinearLayout contentLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout statusLayout;
	private RelativeLayout typeLayout;
	private RelativeLayout fitmentLayout;
	private Button sureButton;
	private TextView areaNoText;
	private TextView statusNoText;
	private TextView typeNoText;
	private TextView fitmentNoText;
	private LinearLayout screeningLayout;
	private ScrollView scrollView;
	private SmartRefreshLayout refreshLayout;

	private Animation slideInAnimation;

	/**
	 * Current filter picks. An empty string is the cleared state set by the matching "no" text and
	 * is also the value before any pick; the confirm button passes these values through unchanged.
	 */
	private String selectedArea = "";
	private String selectedStatus = "";
	private String selectedType = "";
	private String selectedFitment = "";
	private String selectedInterestTag = "";
	/**
	 * True means the filter panel is currently hidden; it starts true, so the first header tap
	 * opens the panel.
	 */
	private boolean filterVisible = true;

	private ProgressHUD progressHud;

	/**
	 * Non-null placeholders until the first callback; each callback then replaces the field,
	 * possibly with null, which is why the readers below check for null. The handler and the item
	 * listeners read these fields rather than the message.
	 */
	private HeadAdData recommendData = new HeadAdData();
	private HeadAdData loveData = new HeadAdData();
	private IntrestData interestData = new IntrestData();
	private ConditionData conditionData = new ConditionData();

	/**
	 * Every message first dismisses the loading dialog. Code 0 has no case, so failed loads only
	 * close the dialog; 1 is recommended buildings, 2 a love page with its list in obj, 5 an empty
	 * or failed love page, 3 tags and 4 conditions.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressHud != null && progressHud.isShowing()) {
				progressHud.dismiss();
			}
			switch (msg.what) {
				case 1:
					earlyNewAdapter.update(recommendData.object);
					break;
				case 2:
					// The list in msg.obj is loveData.object as it was when the message was
					// posted; finishLoadmore then stops the load-more spinner.
					loveItems.addAll((List<HeadAdObjData>) msg.obj);
					loveAdapter.update(loveItems);
					refreshLayout.finishLoadmore();
					break;
				case 5:
					// Stops the spinner without touching the list, and pageIndex is unchanged, so
					// the next pull asks for the same page again.
					refreshLayout.finishLoadmore();
					break;
				case 3:
					tagAdapter.update(interestData.object.interestTagList);
					break;
				case 4:
					// The object null check is needed because onBuildConditionLoaded posts code 4
					// on code 0 without checking object. A list that comes back empty leaves that
					// adapter's earlier contents in place.
					if (conditionData.object != null && !conditionData.object.areaList.isEmpty()) {
						areaAdapter.update(conditionData.object.areaList);
					}
					if (conditionData.object != null && !conditionData.object.buildStateList.isEmpty()) {
						statusAdapter.update(conditionData.object.buildStateList);
					}
					if (conditionData.object != null && !conditionData.object.buildTypeList.isEmpty()) {
						typeAdapter.update(conditionData.object.buildTypeList);
					}
					if (conditionData.object != null && !conditionData.object.buildDecorateList.isEmpty()) {
						fitmentAdapter.update(conditionData.object.buildDecorateList);
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_attention_building_layout);
		// Runs before initViews starts the requests; the handler runs on the main thread and
		// cannot process a reply until onCreate returns, so the dialog already exists when the
		// first message dismisses it.
		showLoading();
		initViews();
		initListeners();
	}

	/**
	 * Passes this activity, which implements both the recommend listener and the love listener, to
	 * the recommended and love requests.
	 */
	private void loadATypeBuildings(){
		Manager.getATypeNewBuildJson(this);
		Manager.getATypeDishYouLoveBuildJson(this);
	}

	/**
	 * Same pairing as loadATypeBuildings, using the B-type requests.
	 */
	private void loadBTypeBuildings(){
		Manager.getBTypeNewBuildJson(this);
		Manager.getBTypeDishYouLoveBuildJson(this);
	}

	private void showLoading() {
		// Creates the dialog on the first call and only re-shows the same instance after that.
		if (progressHud == null) {
			progressHud = ProgressHUD.show(this, "正在加载，请稍后...", true, true, null);
		} else {
			progressHud.show();
		}
	}

	private void initViews() {
		// Login type "3" loads the A pair and "4" the B pair. Any other value loads neither, so
		// both building grids stay empty, while tags and conditions load for every login type.
		String userType = LoginManager.getLoginType();
		if(userType.equals("3")){
			loadATypeBuildings();
		}else if(userType.equals("4")){
			loadBTypeBuildings();
		}

		Manager.getBuildIntrestTagJson(this);
		// TempData.city is read once here, so a later change to it is not picked up by this
		// screen.
		Manager.getBuildConditionsJson(this, TempData.city);
		tagRecyclerView = findViewById(R.id.rcv_tag);

		backButton = findViewById(R.id.upbanner2_goBack);
		titleText = findViewById(R.id.upbanner2_title);
		titleText.setText("关注楼盘");
		findViewById(R.id.title_layout).setBackgroundColor(getResources().getColor(R.color.main_color));
		findViewById(R.id.divider_view_layout).setVisibility(View.GONE);

		screeningLayout = findViewById(R.id.rl_screening);
		contentLayout = findViewById(R.id.ll_content);
		areaLayout = findViewById(R.id.rl_area);
		statusLayout = findViewById(R.id.rl_status);
		typeLayout = findViewById(R.id.rl_type);
		fitmentLayout = findViewById(R.id.rl_fitment);
		areaRecyclerView = findViewById(R.id.rcv_area);
		statusRecyclerView = findViewById(R.id.rcv_status);
		typeRecyclerView = findViewById(R.id.rcv_type);
		fitmentRecyclerView = findViewById(R.id.rcv_fitment);

		earlyNewRecyclerView = findViewById(R.id.rcv_new_early);
		loveRecyclerView = findViewById(R.id.rcv_love);
		sureButton = findViewById(R.id.btn_sure);
		areaNoText = findViewById(R.id.tv_area_no);
		statusNoText = findViewById(R.id.tv_status_no);
		typeNoText = findViewById(R.id.tv_type_no);
		fitmentNoText = findViewById(R.id.tv_fitment_no);
		scrollView = findViewById(R.id.sv_view);

		calendarImage = findViewById(R.id.iv_caleadar);
		refreshLayout = findViewById(R.id.srl_fresh);
		calendarImage.setVisibility(View.VISIBLE);
		calendarImage.setImageResource(R.drawable.btn_search);
		// Pull-to-refresh is turned off; the refresh layout is only used for load-more at the
		// bottom.
		refreshLayout.setEnableRefresh(false);

		// The tags form a horizontal strip and the four filter lists are vertical, while both
		// building lists further down use two-column grids.
		tagRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		tagRecyclerView.setItemAnimator(new DefaultItemAnimator());

		areaRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		areaRecyclerView.setItemAnimator(new DefaultItemAnimator());

		statusRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		statusRecyclerView.setItemAnimator(new DefaultItemAnimator());

		areaRecyclerView.setItemAnimator(new DefaultItemAnimator());

		typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		typeRecyclerView.setItemAnimator(new DefaultItemAnimator());
		fitmentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		fitmentRecyclerView.setItemAnimator(new DefaultItemAnimator());

		earlyNewRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		earlyNewRecyclerView.setItemAnimator(new DefaultItemAnimator());

		loveRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		loveRecyclerView.setItemAnimator(new DefaultItemAnimator());

		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);

		// Each adapter is created once and bound to its backing list; the handler later swaps in
		// data with update.
		if (tagAdapter == null) {
			tagAdapter = new BuildingTagAdapter(this, interestTags);
			tagRecyclerView.setAdapter(tagAdapter);
		}

		if (areaAdapter == null) {
			areaAdapter = new AreaAdapter(this, areas);
			areaRecyclerView.setAdapter(areaAdapter);
		}

		if (statusAdapter == null) {
			statusAdapter = new StatusAdapter(this, buildStates);
			statusRecyclerView.setAdapter(statusAdapter);
		}

		if (typeAdapter == null) {
			typeAdapter = new TypeAdapter(this, buildTypes);
			typeRecyclerView.setAdapter(typeAdapter);
		}

		if (fitmentAdapter == null) {
			fitmentAdapter = new FitmentAdapter(this, decorates);
			fitmentRecyclerView.setAdapter(fitmentAdapter);
		}

		if (earlyNewAdapter == null) {
			earlyNewAdapter = new EarlyNewAdapter(this, earlyNewItems);
			earlyNewRecyclerView.setAdapter(earlyNewAdapter);
		}

		if (loveAdapter == null) {
			loveAdapter = new LoveAdapter(this, loveItems);
			loveRecyclerView.setAdapter(loveAdapter);
		}

		// Passes this activity as the callback target; onDishYouBuildListener is the path that
		// advances pageIndex and makes the handler call finishLoadmore.
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				// Requests page pageIndex. pageIndex starts at 1 and grows by one per non-empty
				// result. After a successful first load it is 2, so the first load-more asks for
				// page "2". If nothing has loaded yet, it asks for page "1".
				Manager.getPageDishYouLoveBuildJson(AttentionBuildingActivity.this, TempData.lat, TempData.lng,
						String.valueOf(pageIndex));
			}
		});
	}

	/**
	 * Must run after initViews, because it uses the views and adapters that initViews assigns.
	 */
	private void initListeners() {
		backButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		fitmentLayout.setOnClickListener(this);
		areaNoText.setOnClickListener(this);
		statusNoText.setOnClickListener(this);
		typeNoText.setOnClickListener(this);
		fitmentNoText.setOnClickListener(this);
		calendarImage.setOnClickListener(this);

		// Single choice: every area is unchecked and then only the tapped one is checked. For
		// example, a tap at pos 2 in a list of four leaves only item 2 checked and selectedArea
		// set to its name. The "no" text turns grey to show it is no longer active.
		areaAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void OnRecyclerViewItemClick(View view, int pos) {
				if (conditionData != null && conditionData.object != null && !conditionData.object.areaList.isEmpty()) {
					for (int i = 0; i < conditionData.object.areaList.size(); i++) {
						conditionData.object.areaList.get(i).isChecked = false;
					}
					conditionData.object.areaList.get(pos).isChecked = true;
					selectedArea = conditionData.object.areaList.get(pos).name;
					areaAdapter.update(conditionData.object.areaList);
					areaNoText.setTextColor(Color.parseColor("#585858"));
				}
			}
		});

		// Same single-choice pattern; stores the state's dicName.
		statusAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void OnRecyclerViewItemClick(View view, int pos) {
				if (conditionData != null && conditionData.object != null && !conditionData.object.buildStateList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildStateList.size(); i++) {
						conditionData.object.buildStateList.get(i).isChecked = false;
					}
					conditionData.object.buildStateList.get(pos).isChecked = true;
					selectedStatus = conditionData.object.buildStateList.get(pos).dicName;
					statusAdapter.update(conditionData.object.buildStateList);
					statusNoText.setTextColor(Color.parseColor("#585858"));
				}
			}
		});

		// Same pattern, but it stores dicVal, while status and fitment store dicName.
		typeAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void OnRecyclerViewItemClick(View view, int pos) {
				if (conditionData != null && conditionData.object != null && !conditionData.object.buildTypeList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildTypeList.size(); i++) {
						conditionData.object.buildTypeList.get(i).isChecked = false;
					}
					conditionData.object.buildTypeList.get(pos).isChecked = true;
					selectedType = conditionData.object.buildTypeList.get(pos).dicVal;
					typeAdapter.update(conditionData.object.buildTypeList);
					typeNoText.setTextColor(Color.parseColor("#585858"));
				}
			}
		});

		// Same pattern for decoration; stores dicName.
		fitmentAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void OnRecyclerViewItemClick(View view, int pos) {
				if (conditionData != null && conditionData.object != null && !conditionData.object.buildDecorateList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildDecorateList.size(); i++) {
						conditionData.object.buildDecorateList.get(i).isChecked = false;
					}
					conditionData.object.buildDecorateList.get(pos).isChecked = true;
					selectedFitment = conditionData.object.buildDecorateList.get(pos).dicName;
					fitmentAdapter.update(conditionData.object.buildDecorateList);
					fitmentNoText.setTextColor(Color.parseColor("#585858"));
				}
			}
		});

		// A tag tap opens the results screen at once, sending the tapped position as a string
		// together with the tag name. If the tag list is empty, the earlier selectedInterestTag
		// value is sent.
		tagAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void OnRecyclerViewItemClick(View view, int pos) {
				if (interestData != null && interestData.object != null && !interestData.object.interestTagList.isEmpty()) {
					selectedInterestTag = interestData.object.interestTagList.get(pos).dicName;
				}

				Intent intent = new Intent();
				intent.setClass(AttentionBuildingActivity.this, BuildingFindResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("position", String.valueOf(pos));
				bundle.putString("interestTag", selectedInterestTag);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// All four headers open or close the same panel, so no header opens a section of its
			// own.
			case R.id.rl_area:
			case R.id.rl_status:
			case R.id.rl_type:
			case R.id.rl_fitment:
				// Opening shows the content and the panel with the slide-in animation; closing
				// hides both with no animation.
				if (filterVisible) {
					filterVisible = false;
					contentLayout.setVisibility(View.VISIBLE);
					screeningLayout.setVisibility(View.VISIBLE);
					screeningLayout.startAnimation(slideInAnimation);
				} else {
					filterVisible = true;
					contentLayout.setVisibility(View.GONE);
					screeningLayout.setVisibility(View.GONE);
				}
				break;
			// Clearing an area turns the "no" text red, empties selectedArea and unchecks every
			// area. A later item tap turns the text grey again.
			case R.id.tv_area_no:
				areaNoText.setTextColor(Color.parseColor("#ff0000"));
				selectedArea = "";
				if (conditionData != null && conditionData.object != null && !conditionData.object.areaList.isEmpty()) {
					for (int i = 0; i < conditionData.object.areaList.size(); i++) {
						conditionData.object.areaList.get(i).isChecked = false;
					}
					areaAdapter.update(conditionData.object.areaList);
				}
				break;
			// Same clearing steps for the status list.
			case R.id.tv_status_no:
				statusNoText.setTextColor(Color.parseColor("#ff0000"));
				selectedStatus = "";
				if (conditionData != null && conditionData.object != null && !conditionData.object.buildStateList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildStateList.size(); i++) {
						conditionData.object.buildStateList.get(i).isChecked = false;
					}
					statusAdapter.update(conditionData.object.buildStateList);
				}
				break;
			// Same clearing steps for the type list.
			case R.id.tv_type_no:
				typeNoText.setTextColor(Color.parseColor("#ff0000"));
				selectedType = "";
				if (conditionData != null && conditionData.object != null && !conditionData.object.buildTypeList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildTypeList.size(); i++) {
						conditionData.object.buildTypeList.get(i).isChecked = false;
					}
					typeAdapter.update(conditionData.object.buildTypeList);
				}
				break;
			// Same clearing steps for the decoration list.
			case R.id.tv_fitment_no:
				fitmentNoText.setTextColor(Color.parseColor("#ff0000"));
				selectedFitment = "";
				if (conditionData != null && conditionData.object != null && !conditionData.object.buildDecorateList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildDecorateList.size(); i++) {
						conditionData.object.buildDecorateList.get(i).isChecked = false;
					}
					fitmentAdapter.update(conditionData.object.buildDecorateList);
				}
				break;
			// Hides the panel and sends all four picks to the results screen, with any empty
			// strings included as they are.
			case R.id.btn_sure:
				contentLayout.setVisibility(View.GONE);
				screeningLayout.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.setClass(this, BuildingFindResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("area", selectedArea);
				bundle.putString("status", selectedStatus);
				bundle.putString("type", selectedType);
				bundle.putString("fitment", selectedFitment);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.upbanner2_goBack:
				finish();
				break;
			// This image is shown with the search icon set in initViews, and it opens the search
			// screen.
			case R.id.iv_caleadar:
				startActivity(new Intent(this, SearchActivity.class));
				break;
		}
	}

	/**
	 * Succeeds only when code is 0 and the list is non-empty. The field is replaced even on
	 * failure, and failure posts code 0, which only closes the dialog.
	 */
	@Override
	public void onATypeRecommendListener(HeadAdData data) {
		recommendData = data;
		if (recommendData != null) {
			if (recommendData.code == 0 && !recommendData.object.isEmpty()) {
				handler.sendEmptyMessage(1);
				return;
			}
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * pageIndex is raised here, before posting, so the next load-more asks for the following page;
	 * for example, a first non-empty load moves it from 1 to 2. A null, failed or empty result
	 * posts 5, which only stops the spinner.
	 */
	@Override
	public void onDishYouBuildListener(HeadAdData data) {
		loveData = data;
		if (loveData != null) {
			if (loveData.code == 0 && !loveData.object.isEmpty()) {
				pageIndex ++;
				handler.obtainMessage(2, loveData.object).sendToTarget();
				return;
			}
		}
		handler.sendEmptyMessage(5);
	}

	/**
	 * Posts the tag update only for code 0 with a non-null object and a non-empty tag list;
	 * anything else posts 0.
	 */
	@Override
	public void onBuildIntrestLoaded(IntrestData data) {
		interestData = data;
		if (interestData != null) {
			if (interestData.code == 0) {
				if(interestData.object != null && !interestData.object.interestTagList.isEmpty()){
					handler.sendEmptyMessage(3);
					return;
				}
			}
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * Code 0 alone is enough to post 4, and the handler then checks each list before updating.
	 */
	@Override
	public void onBuildConditionLoaded(ConditionData data) {
		conditionData = data;
		if (conditionData != null) {
			if (conditionData.code == 0) {
				handler.sendEmptyMessage(4);
				return;
			}
		}
		handler.sendEmptyMessage(0);
	}
}
