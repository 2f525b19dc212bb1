/*
 * Shows a two-column grid of building search results handed over through the application object,
 * and lets the user narrow them by area, sale status, type, fitment, interest tags and price
 * order. onCreate shows a loading dialog, fills the grid from the handed-over result, and asks
 * Manager for the tag and condition lists. The three listener callbacks deliver those answers and
 * every later search result. Each callback stores its data in a field and posts a code to the
 * handler, which closes the dialog and updates the adapters. Filter choices live in the selected*
 * strings and in the isChecked flags of the loaded lists, and each new search reads them.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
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
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.AreaAdapter;
import bbs.one.com.ypf.adapter.BuildingTagAdapter;
import bbs.one.com.ypf.adapter.EarlyNewAdapter;
import bbs.one.com.ypf.adapter.FitmentAdapter;
import bbs.one.com.ypf.adapter.StatusAdapter;
import bbs.one.com.ypf.adapter.TypeAdapter;
import bbs.one.com.ypf.app.MyApplication;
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
import bbs.one.com.ypf.listener.OnBuildConditionListener;
import bbs.one.com.ypf.listener.OnBuildIntrestTagListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.listener.OnSearchBuildListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class SearchBuildingFindResultActivity extends BaseActivity implements View.OnClickListener, OnBuildConditionListener,
		OnBuildIntrestTagListener, OnSearchBuildListener {
	// progress
	private ProgressHUD progressHud;
	// view define
	private RecyclerView tagRecycler;
	private ImageButton backButton;
	private TextView titleText;
	// screening view define
	private RelativeLayout areaLayout, statusLayout, typeLayout, fitmentLayout;
	private LinearLayout screeningLayout, contentLayout, priceSortLayout;
	private TextView areaText, statusText, typeText, fitmentText, priceText, areaNoText, statusNoText, typeNoText,
			fitmentNoText;
	private Button sureButton;
	private RecyclerView areaRecycler, statusRecycler, typeRecycler, fitmentRecycler;
	private RecyclerView earlyNewRecycler;
	private ScrollView contentScrollView;
	// no data view
	private RelativeLayout noDataLayout;
	// adapter
	private List<IntrestObjTagData> interestTags = new ArrayList<IntrestObjTagData>();
	private BuildingTagAdapter tagAdapter = null;
	private AreaAdapter areaAdapter = null;
	private List<AreaData> areaList = new ArrayList<AreaData>();
	private StatusAdapter statusAdapter = null;
	private List<BuildStateData> buildStateList = new ArrayList<BuildStateData>();
	private TypeAdapter typeAdapter = null;
	private List<BuildTypeData> buildTypeList = new ArrayList<BuildTypeData>();
	private FitmentAdapter fitmentAdapter = null;
	private List<DecorateData> decorateList = new ArrayList<DecorateData>();
	private EarlyNewAdapter earlyNewAdapter = null;
	private List<HeadAdObjData> earlyNewList = new ArrayList<HeadAdObjData>();
	private int page = 1;
	/**
	 * Current choice per filter, sent as a search parameter; an empty string means no limit for
	 * that filter. selectedTag holds the checked tag names joined with commas.
	 */
	private String selectedArea = "", selectedStatus = "", selectedType = "", selectedFitment = "", selectedTag = "",
			checkedTagId = "";
	private HeadAdData extraData = null;
	/**
	 * Read from the "keytag" intent extra and passed unchanged as the last argument of every
	 * search.
	 */
	private String keyTag = "";
	/**
	 * True once a descending request has been sent, so the next price tap asks for ascending.
	 */
	private boolean priceDescending = false;
	private ImageView calendarImage, priceImage;
	/**
	 * True while the filter panel is hidden; all four filter headers flip this one flag.
	 */
	private boolean screeningClosed = true;
	// handler message codes
	private final int SHOW_DATA = 1, HIDE_DATA = 2, INIT_TAG = 3, INIT_CONDITION = 4;
	// list data
	private Handler handler = new Handler() {

		// The handler is built with the activity on the main thread, so adapters and views are
		// changed there, whatever thread the Manager callbacks run on. Every message first closes
		// the loading dialog, including a code that matches no case.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressHud != null && progressHud.isShowing()) {
				progressHud.dismiss();
			}
			switch (msg.what) {
			case SHOW_DATA:
				// Carries a non-null result with code 0 and a non-empty list in msg.obj, so its
				// object can be used without checks here.
				earlyNewAdapter.update(((HeadAdData) msg.obj).object);
				noDataLayout.setVisibility(View.GONE);
				break;
			case HIDE_DATA:
				// A failed or empty search empties the grid. A later result travels with its own
				// SHOW_DATA.
				earlyNewAdapter.update(new ArrayList<HeadAdObjData>());
				noDataLayout.setVisibility(View.VISIBLE);
				break;
			case INIT_TAG:
				// checkedTagId holds a list index as a decimal string; when set, that tag starts
				// out checked.
				if (!TextUtils.isEmpty(checkedTagId)) {
					interestData.object.interestTagList.get(Integer.valueOf(checkedTagId)).isChecked = true;
				}
				tagAdapter.update(interestData.object.interestTagList);
				// From here on, the tag click listener toggles the same objects the adapter shows.
				interestTags = interestData.object.interestTagList;
				break;
			case INIT_CONDITION:
				// Each list is pushed only when non-empty, so an empty list leaves that adapter
				// with its current items.
				if (null != conditionData.object && !conditionData.object.areaList.isEmpty()) {
					areaAdapter.update(conditionData.object.areaList);
				}
				if (null != conditionData.object && !conditionData.object.buildStateList.isEmpty()) {
					statusAdapter.update(conditionData.object.buildStateList);
				}
				if (null != conditionData.object && !conditionData.object.buildTypeList.isEmpty()) {
					typeAdapter.update(conditionData.object.buildTypeList);
				}
				if (null != conditionData.object && !conditionData.object.buildDecorateList.isEmpty()) {
					fitmentAdapter.update(conditionData.object.buildDecorateList);
				}
				break;
			}
		};
	};
	private IntrestData interestData = new IntrestData();
	private ConditionData conditionData = new ConditionData();
	// animation
	private Animation slideInAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_search_building_find_result_layout);
		// The first handler message dismisses this dialog, whichever of the requests sent in
		// initViews answers first.
		showLoading();
		initViews();
		bindListeners();
	}

	// show loading view
	private void showLoading() {
		// Built once and reused, so repeated calls show the same dialog.
		if (progressHud == null) {
			progressHud = ProgressHUD.show(SearchBuildingFindResultActivity.this, "正在加载，请稍后...", true, true, null);
		} else {
			progressHud.show();
		}
	}

	// initialize view
	private void initViews() {
		if (null != this.getIntent() && null != this.getIntent().getExtras()) {
			// Stays the empty default when the activity starts without extras.
			keyTag = this.getIntent().getExtras().getString("keytag");
		}
		// get result data
		extraData = (HeadAdData) MyApplication.getInstance().getExtralObj("data");
		// The result stored in the application object under "data" fills the list before the grid
		// adapter is created, so the first screen needs no search request.
		if (extraData != null && !extraData.object.isEmpty()) {
			if (!earlyNewList.isEmpty()) {
				earlyNewList.clear();
			}
			earlyNewList.addAll(extraData.object);
		}
		// Both answers come back through onBuildIntrestLoaded and onBuildConditionLoaded.
		// TempData.city chooses which city's filter lists are loaded.
		Manager.getBuildIntrestTagJson(this);
		Manager.getBuildConditionsJson(this, TempData.city);

		tagRecycler = (RecyclerView) findViewById(R.id.rcv_tag);

		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleText = (TextView) findViewById(R.id.upbanner2_title);
		titleText.setText("查找结果");

		findViewById(R.id.divider_view_layout).setVisibility(View.GONE);

		areaText = (TextView) findViewById(R.id.tv_area);
		statusText = (TextView) findViewById(R.id.tv_status);
		typeText = (TextView) findViewById(R.id.tv_type);
		fitmentText = (TextView) findViewById(R.id.tv_fitment);
		priceText = (TextView) findViewById(R.id.tv_privce);
		screeningLayout = (LinearLayout) findViewById(R.id.rl_screening);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		priceSortLayout = (LinearLayout) findViewById(R.id.ll_price_sort);
		areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
		statusLayout = (RelativeLayout) findViewById(R.id.rl_status);
		typeLayout = (RelativeLayout) findViewById(R.id.rl_type);
		fitmentLayout = (RelativeLayout) findViewById(R.id.rl_fitment);
		areaRecycler = (RecyclerView) findViewById(R.id.rcv_area);
		statusRecycler = (RecyclerView) findViewById(R.id.rcv_status);
		typeRecycler = (RecyclerView) findViewById(R.id.rcv_type);
		fitmentRecycler = (RecyclerView) findViewById(R.id.rcv_fitment);
		earlyNewRecycler = (RecyclerView) findViewById(R.id.rcv_new_early);
		sureButton = (Button) findViewById(R.id.btn_sure);
		contentScrollView = (ScrollView) findViewById(R.id.sv_view);

		areaNoText = (TextView) findViewById(R.id.tv_area_no);
		statusNoText = (TextView) findViewById(R.id.tv_status_no);
		typeNoText = (TextView) findViewById(R.id.tv_type_no);
		fitmentNoText = (TextView) findViewById(R.id.tv_fitment_no);
		calendarImage = (ImageView) findViewById(R.id.iv_caleadar);
		priceImage = (ImageView) findViewById(R.id.iv_price);

		noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_content);

		calendarImage.setImageResource(R.drawable.btn_search);
		// Tags scroll in a single horizontal row above the results.
		tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		tagRecycler.setItemAnimator(new DefaultItemAnimator());
		// screening layout
		areaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		areaRecycler.setItemAnimator(new DefaultItemAnimator());
		statusRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		statusRecycler.setItemAnimator(new DefaultItemAnimator());
		areaRecycler.setItemAnimator(new DefaultItemAnimator());
		typeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		typeRecycler.setItemAnimator(new DefaultItemAnimator());
		fitmentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		fitmentRecycler.setItemAnimator(new DefaultItemAnimator());
		// early news
		earlyNewRecycler.setLayoutManager(new GridLayoutManager(this, 2));
		earlyNewRecycler.setItemAnimator(new DefaultItemAnimator());
		// set animation
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
		// set adapter
		if (null == tagAdapter) {
			// Each adapter starts on its field list; later data reaches it through update.
			tagAdapter = new BuildingTagAdapter(this, interestTags);
			tagRecycler.setAdapter(tagAdapter);
		}
		if (null == areaAdapter) {
			areaAdapter = new AreaAdapter(this, areaList);
			areaRecycler.setAdapter(areaAdapter);
		}
		if (null == statusAdapter) {
			statusAdapter = new StatusAdapter(this, buildStateList);
			statusRecycler.setAdapter(statusAdapter);
		}
		if (null == typeAdapter) {
			typeAdapter = new TypeAdapter(this, buildTypeList);
			typeRecycler.setAdapter(typeAdapter);
		}
		if (null == fitmentAdapter) {
			fitmentAdapter = new FitmentAdapter(this, decorateList);
			fitmentRecycler.setAdapter(fitmentAdapter);

		}
		if (null == earlyNewAdapter) {
			earlyNewAdapter = new EarlyNewAdapter(this, earlyNewList);
			earlyNewRecycler.setAdapter(earlyNewAdapter);
		}

		areaRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView arg0, int arg1, int arg2) {
				// The toast shows only when the last laid-out child is the last item and its
				// bottom edge meets the list's inner bottom. For example, with 10 areas it shows
				// once item 9 sits fully at the bottom.
				View view = arg0.getLayoutManager().getChildAt(arg0.getLayoutManager().getChildCount() - 1);
				int distance_bottom = view.getBottom();
				int distance_bottom1 = arg0.getBottom() - arg0.getPaddingBottom();
				int i = arg0.getLayoutManager().getPosition(view);

				if (distance_bottom == distance_bottom1 && i == arg0.getLayoutManager().getItemCount() - 1) {
					Toast.makeText(SearchBuildingFindResultActivity.this, "滑动到底了", 0).show();
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView arg0, int arg1) {

			}
		});

		contentScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (contentScrollView.getScrollY() == 0) {
				}

				if (contentScrollView.getChildAt(0).getHeight() - contentScrollView.getHeight() == contentScrollView
						.getScrollY()) {
					Log.e("devtag", "到底了");
				}
				// Returning false leaves the touch to the ScrollView, so scrolling still works.
				// The check above only logs when the scroll offset equals content height minus
				// view height.
				return false;
			}
		});
		if (!TextUtils.isEmpty(selectedArea)) {
			areaText.setText(selectedArea);
		}
		if (!TextUtils.isEmpty(selectedStatus)) {
			statusText.setText(selectedStatus);
		}
		if (!TextUtils.isEmpty(selectedType)) {
			typeText.setText(selectedType);
		}
		if (!TextUtils.isEmpty(selectedFitment)) {
			fitmentText.setText(selectedFitment);
		}
	}

	// initialize listeners
	private void bindListeners() {
		backButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		fitmentLayout.setOnClickListener(this);
		priceText.setOnClickListener(this);
		priceSortLayout.setOnClickListener(this);
		areaNoText.setOnClickListener(this);
		statusNoText.setOnClickListener(this);
		typeNoText.setOnClickListener(this);
		fitmentNoText.setOnClickListener(this);
		calendarImage.setOnClickListener(this);

		areaAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

			// Single choice: all flags are cleared before the tapped one is set, and the area is
			// kept for the next search. The grey "no limit" text shows that a real value is
			// chosen. Nothing is searched until the confirm button.
			@Override
			public void OnRecyclerViewItemClick(View view, int position) {
				// select one item
				if (conditionData != null && conditionData.object != null && !conditionData.object.areaList.isEmpty()) {
					for (int i = 0; i < conditionData.object.areaList.size(); i++) {
						conditionData.object.areaList.get(i).isChecked = false;
					}
					conditionData.object.areaList.get(position).isChecked = true;
					// Areas use the name field, while status, type and fitment use dicName.
					selectedArea = conditionData.object.areaList.get(position).name;
					areaAdapter.update(conditionData.object.areaList);
					areaNoText.setTextColor(Color.parseColor("#585858"));
					areaText.setText(selectedArea);
				}
			}
		});

		statusAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

			// Same single-choice rule as the area list, applied to sale status.
			@Override
			public void OnRecyclerViewItemClick(View view, int position) {
				// select one item
				if (conditionData != null && conditionData.object != null
						&& !conditionData.object.buildStateList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildStateList.size(); i++) {
						conditionData.object.buildStateList.get(i).isChecked = false;
					}
					conditionData.object.buildStateList.get(position).isChecked = true;
					selectedStatus = conditionData.object.buildStateList.get(position).dicName;
					statusAdapter.update(conditionData.object.buildStateList);
					statusNoText.setTextColor(Color.parseColor("#585858"));
					statusText.setText(selectedStatus);
				}
			}
		});

		typeAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

			// Same single-choice rule, applied to building type.
			@Override
			public void OnRecyclerViewItemClick(View view, int position) {
				// select one item
				if (conditionData != null && conditionData.object != null
						&& !conditionData.object.buildTypeList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildTypeList.size(); i++) {
						conditionData.object.buildTypeList.get(i).isChecked = false;
					}
					conditionData.object.buildTypeList.get(position).isChecked = true;
					selectedType = conditionData.object.buildTypeList.get(position).dicName;
					typeAdapter.update(conditionData.object.buildTypeList);
					typeNoText.setTextColor(Color.parseColor("#585858"));
					typeText.setText(selectedType);
				}
			}
		});

		fitmentAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

			// Same single-choice rule, applied to fitment.
			@Override
			public void OnRecyclerViewItemClick(View view, int position) {
				// select one item
				if (conditionData != null && conditionData.object != null
						&& !conditionData.object.buildDecorateList.isEmpty()) {
					for (int i = 0; i < conditionData.object.buildDecorateList.size(); i++) {
						conditionData.object.buildDecorateList.get(i).isChecked = false;
					}
					conditionData.object.buildDecorateList.get(position).isChecked = true;
					selectedFitment = conditionData.object.buildDecorateList.get(position).dicName;
					fitmentAdapter.update(conditionData.object.buildDecorateList);
					fitmentNoText.setTextColor(Color.parseColor("#585858"));
					fitmentText.setText(selectedFitment);
				}
			}
		});

		tagAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

			// Unlike the panel filters, a tag tap searches at once, using the other filters as
			// they stand.
			@Override
			public void OnRecyclerViewItemClick(View view, int position) {
				// toggle the tag and search again
				if (!interestTags.isEmpty()) {
					if (interestTags.get(position).isChecked) {
						interestTags.get(position).isChecked = false;

					} else {
						interestTags.get(position).isChecked = true;
					}
					// Rebuilt from every checked tag in list order. For example, tags A, B, C with
					// A and C checked give "A,C", and none checked gives an empty string.
					selectedTag = "";
					for (int i = 0; i < interestTags.size(); i++) {
						if (interestTags.get(i).isChecked) {
							selectedTag += (selectedTag.isEmpty() ? "" : ",") + interestTags.get(i).dicName;
						}
					}
					tagAdapter.update(interestTags);
					Manager.getBuildingSearchJson(SearchBuildingFindResultActivity.this, "1", "0", "asc",
							selectedArea, selectedStatus, selectedType, selectedTag,
							selectedFitment, keyTag);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.upbanner2_goBack:
			finish();
			break;
		// The four headers share one flag, so tapping any header while the panel is open closes
		// it.
		case R.id.rl_area:
		case R.id.rl_status:
		case R.id.rl_type:
		case R.id.rl_fitment:
			if (screeningClosed) {
				screeningClosed = false;
				contentLayout.setVisibility(View.VISIBLE);
				screeningLayout.setVisibility(View.VISIBLE);
				// The slide animation plays only when opening; closing hides the panel at once.
				screeningLayout.startAnimation(slideInAnimation);
			} else {
				screeningClosed = true;
				contentLayout.setVisibility(View.GONE);
				screeningLayout.setVisibility(View.GONE);
			}
			break;
		// Clears the area choice: red marks "no limit" as active, every area flag is reset, and
		// the header falls back to the no-limit label. Status, type and fitment below follow the
		// same steps.
		case R.id.tv_area_no:
			areaNoText.setTextColor(Color.parseColor("#ff0000"));
			selectedArea = "";
			if (conditionData != null && conditionData.object != null && !conditionData.object.areaList.isEmpty()) {
				for (int i = 0; i < conditionData.object.areaList.size(); i++) {
					conditionData.object.areaList.get(i).isChecked = false;
				}
				areaAdapter.update(conditionData.object.areaList);
			}
			areaText.setText("不限");
			break;
		case R.id.tv_status_no:
			statusNoText.setTextColor(Color.parseColor("#ff0000"));
			selectedStatus = "";
			if (conditionData != null && conditionData.object != null && !conditionData.object.buildStateList.isEmpty()) {
				for (int i = 0; i < conditionData.object.buildStateList.size(); i++) {
					conditionData.object.buildStateList.get(i).isChecked = false;
				}
				statusAdapter.update(conditionData.object.buildStateList);
			}
			statusText.setText("不限");
			break;
		case R.id.tv_type_no:
			typeNoText.setTextColor(Color.parseColor("#ff0000"));
			selectedType = "";
			if (conditionData != null && conditionData.object != null && !conditionData.object.buildTypeList.isEmpty()) {
				for (int i = 0; i < conditionData.object.buildTypeList.size(); i++) {
					conditionData.object.buildTypeList.get(i).isChecked = false;
				}
				typeAdapter.update(conditionData.object.buildTypeList);
			}
			typeText.setText("不限");
			break;
		case R.id.tv_fitment_no:
			fitmentNoText.setTextColor(Color.parseColor("#ff0000"));
			selectedFitment = "";
			if (conditionData != null && conditionData.object != null
					&& !conditionData.object.buildDecorateList.isEmpty()) {
				for (int i = 0; i < conditionData.object.buildDecorateList.size(); i++) {
					conditionData.object.buildDecorateList.get(i).isChecked = false;
				}
				fitmentAdapter.update(conditionData.object.buildDecorateList);
			}
			fitmentText.setText("不限");
			break;
		// The search icon opens SearchResultActivity without finishing this screen.
		case R.id.iv_caleadar:
			startActivity(new Intent(this, SearchResultActivity.class));
			break;
		// Closes the panel and searches with every current filter, including the tags.
		case R.id.btn_sure:
			screeningClosed = true;
			contentLayout.setVisibility(View.GONE);
			screeningLayout.setVisibility(View.GONE);
			Manager.getBuildingSearchJson(this, "1", "0", "asc", selectedArea, selectedStatus, selectedType, selectedTag,
					selectedFitment, keyTag);
			break;
		// Each tap flips the order and sends a new search, and the arrow icon shows the order just
		// requested.
		case R.id.tv_privce:
		case R.id.ll_price_sort:
			if (priceDescending) {
				Manager.getBuildingSearchJson(SearchBuildingFindResultActivity.this, "1", "0", "asc", selectedArea,
						selectedStatus, selectedType, "", selectedFitment, keyTag);
				priceDescending = false;
				priceImage.setImageResource(R.drawable.icon_price_up);
			} else {
				Manager.getBuildingSearchJson(SearchBuildingFindResultActivity.this, "1", "0", "desc", selectedArea,
						selectedStatus, selectedType, "", selectedFitment, keyTag);
				priceDescending = true;
				priceImage.setImageResource(R.drawable.icon_price);
			}
			break;
		}
	}

	/**
	 * Answers every search sent from this screen. A code other than 0 or an empty list shows the
	 * no-data view.
	 */
	@Override
	public void onSearchBuildLoaded(HeadAdData result) {
		// SHOW_DATA carries this exact result with it. A null result is sent as HIDE_DATA.
		if (null != result && result.code == 0 && !result.object.isEmpty()) {
			handler.obtainMessage(SHOW_DATA, result).sendToTarget();
		} else {
			handler.sendEmptyMessage(HIDE_DATA);
		}
	}

	/**
	 * The field is replaced even on failure, but INIT_TAG is sent only for code 0 with a non-empty
	 * tag list, so the handler reads only a good answer.
	 */
	@Override
	public void onBuildIntrestLoaded(IntrestData tags) {
		interestData = tags;
		if (tags != null && tags.code == 0) {
			if (tags.object != null && !tags.object.interestTagList.isEmpty()) {
				handler.sendEmptyMessage(INIT_TAG);
			}
		}
	}

	@Override
	public void onBuildConditionLoaded(ConditionData conditions) {
		// Item clicks and the "no limit" texts read this field directly and already guard against
		// a null object. INIT_CONDITION is sent only after a code 0 answer.
		conditionData = conditions;
		if (null != conditions && conditions.code == 0) {
			handler.sendEmptyMessage(INIT_CONDITION);
		} else {
			// No case matches this code, so the message only closes the loading dialog.
			handler.sendEmptyMessage(0);
		}

	}

}
