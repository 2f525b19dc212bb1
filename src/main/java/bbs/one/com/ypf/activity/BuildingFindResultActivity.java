/*
 * Runs a building search screen: it reads the starting filters from the launching intent, then
 * fires three Manager requests: the search itself, the interest tag list, and the filter
 * conditions for TempData.city. Each result comes back through a listener callback, which only
 * stores data and posts a numbered message, so every view change happens in the shared handler.
 * The area, status, type and fitment lists are single-select, with a "no" text that clears each
 * one. The header rows open and close the filter panel, and the confirm button, the tag strip and
 * the sort toggle each send a new search built from the current filter strings.
 */
package bbs.one.com.ypf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

/**
 * Shows building search results and lets the user refine them by filters and interest tags.
 */
public class BuildingFindResultActivity extends BaseActivity implements View.OnClickListener, OnBuildConditionListener, OnBuildIntrestTagListener, OnSearchBuildListener {

    /**
     * The four vertical filter lists shown inside the screening panel; the area list sits in
     * areaRecycler, declared further down.
     */
    private RecyclerView statusRecycler;
    private RecyclerView typeRecycler;
    private RecyclerView fitmentRecycler;
    private RecyclerView earlyNewRecycler; // search results grid
    private Button sureButton;
    private ProgressHUD progressHud;

    private ScrollView scrollView;

    /**
     * Header texts that show the chosen value of each filter, or the reset text after its "no"
     * option is tapped.
     */
    private TextView areaText;
    private TextView statusText;
    private TextView typeText;
    private TextView fitmentText;

    /**
     * Tappable "no" options: tapping one clears that filter and turns it red, and picking a list
     * item turns it back to grey.
     */
    private TextView areaNoText;
    private TextView statusNoText;
    private TextView typeNoText;
    private TextView fitmentNoText;
    private TextView newText;

    private ImageView toggleImage; // sort order indicator

    private LinearLayout newLayout; // sort toggle

    private RelativeLayout noDataLayout;

    private ImageButton backButton;
    private TextView titleText;

    private RecyclerView tagRecycler; // interest tags

    private RelativeLayout areaLayout;
    private RelativeLayout statusLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout fitmentLayout;
    private LinearLayout screeningLayout;
    private LinearLayout contentLayout;

    /**
     * Slide-in played only when the screening panel opens; closing it just hides the views.
     */
    private Animation slideInAnimation;

    private RecyclerView areaRecycler;
    /**
     * Replaced by the loaded tag list in message 3, so the tag click handler toggles the same
     * objects the adapter is showing.
     */
    private List<IntrestObjTagData> interestTags = new ArrayList<>();
    private BuildingTagAdapter buildingTagAdapter = null;

    private AreaAdapter areaAdapter = null;
    private List<AreaData> areaList = new ArrayList<>();

    private StatusAdapter statusAdapter = null;
    private List<BuildStateData> statusList = new ArrayList<>();

    private TypeAdapter typeAdapter = null;
    private List<BuildTypeData> typeList = new ArrayList<>();

    private FitmentAdapter fitmentAdapter = null;
    private List<DecorateData> fitmentList = new ArrayList<>();

    private EarlyNewAdapter earlyNewAdapter = null;
    private List<HeadAdObjData> earlyNewList = new ArrayList<>();

    /**
     * Filter strings passed to every search call, in the order area, status, type, interest tag,
     * fitment; an empty string means no limit on that filter.
     */
    private int page = 1;
    private String areaFilter = "";
    private String statusFilter = "";
    private String typeFilter = "";
    private String fitmentFilter = "";
    private String interestTagFilter = "";
    /**
     * Index into the loaded tag list, as a string from the intent; message 3 parses it with
     * Integer.valueOf and marks that tag as checked.
     */
    private String checkedTagPosition = "";
    /**
     * Picks the order string that the sort toggle sends next; it is flipped on each tap.
     */
    private boolean sortAscending = true;
    /**
     * True while the screening panel is hidden; the four header rows share this one flag, so
     * tapping any of them opens or closes the same panel.
     */
    private boolean screeningClosed = true;

    /**
     * Every result lands here: 1 shows search results, 3 shows interest tags, 4 fills the filter
     * lists, and 5 shows the empty state. A Handler made with no Looper binds to the thread that
     * builds the activity, so these view updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message dismisses the loading indicator, including the empty-result case, so a
            // search never leaves it spinning.
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // The payload is the HeadAdData that onSearchBuildLoaded sent, which has
                    // already been checked as non-null, code 0 and non-empty.
                    earlyNewAdapter.update(((HeadAdData) msg.obj).object);
                    noDataLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    // Marks the tag at the index from the intent before the adapter draws; for
                    // example, position "2" checks the third tag in the loaded list.
                    if (!TextUtils.isEmpty(checkedTagPosition)) {
                        intrestData.object.interestTagList.get(Integer.valueOf(checkedTagPosition)).isChecked = true;
                    }
                    buildingTagAdapter.update(intrestData.object.interestTagList);
                    interestTags = intrestData.object.interestTagList;
                    // Each comma-separated intent tag is passed to the adapter by itself, so "a,b"
                    // leads to updateString("a") and then updateString("b").
                    if (!TextUtils.isEmpty(interestTagFilter)) {
                        String[] split = interestTagFilter.split(",");
                        for (int i = 0; i < split.length; i++) {
                            buildingTagAdapter.updateString(split[i]);
                        }
                    }
                    break;
                case 4:
                    // Each of the four lists is refreshed only when the payload has it non-empty;
                    // an empty list leaves that adapter as it was.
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
                case 5:
                    // The grid below is redrawn empty; a later result keeps its own list.
                    earlyNewAdapter.update(new ArrayList<HeadAdObjData>());
                    noDataLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(BuildingFindResultActivity.this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Start as empty instances and are replaced by the listener callbacks; the handler cases read
     * these fields, not the message payload.
     */
    private IntrestData intrestData = new IntrestData();
    private ConditionData conditionData = new ConditionData();

    /**
     * initViews must run before setListeners, because the adapters and views that setListeners
     * uses are created in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_building_find_result_layout);
        showProgress();
        initViews();
        setListeners();
    }

    /**
     * Reuses one ProgressHUD: it is created on the first call and shown again on later calls, such
     * as the sort toggle.
     */
    private void showProgress() {
        if (progressHud == null)
            progressHud = ProgressHUD.show(BuildingFindResultActivity.this, "\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u540e...", true, true, null);
        else
            progressHud.show();
    }

    private void initViews() {
        // Bundle.getString returns null for a missing key, so a filter can be null here; the
        // TextUtils.isEmpty checks below and in the handler treat null the same as empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            areaFilter = getIntent().getExtras().getString("area");
            statusFilter = getIntent().getExtras().getString("status");
            typeFilter = getIntent().getExtras().getString("type");
            fitmentFilter = getIntent().getExtras().getString("fitment");
            checkedTagPosition = getIntent().getExtras().getString("position");
            interestTagFilter = getIntent().getExtras().getString("interestTag");
        }
        // The requests go out before the adapters exist, which is allowed because their results
        // arrive as handler messages. Those messages cannot run until onCreate returns on the UI
        // thread.
        Manager.getBuildingSearchJson(BuildingFindResultActivity.this, "1", "0", "asc", areaFilter, statusFilter, typeFilter, interestTagFilter, fitmentFilter, "");
        Manager.getBuildIntrestTagJson(BuildingFindResultActivity.this);
        Manager.getBuildConditionsJson(BuildingFindResultActivity.this, TempData.city);
        tagRecycler = (RecyclerView) findViewById(R.id.rcv_tag);
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleText = (TextView) findViewById(R.id.upbanner2_title);
        titleText.setText("\u67e5\u627e\u7ed3\u679c");
        findViewById(R.id.divider_view_layout).setVisibility(View.GONE);
        areaText = (TextView) findViewById(R.id.tv_area);
        statusText = (TextView) findViewById(R.id.tv_status);
        typeText = (TextView) findViewById(R.id.tv_type);
        areaNoText = (TextView) findViewById(R.id.tv_area_no);
        fitmentText = (TextView) findViewById(R.id.tv_fitment);
        statusNoText = (TextView) findViewById(R.id.tv_status_no);
        typeNoText = (TextView) findViewById(R.id.tv_type_no);
        fitmentNoText = (TextView) findViewById(R.id.tv_fitment_no);
        screeningLayout = (LinearLayout) findViewById(R.id.rl_screening);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        statusLayout = (RelativeLayout) findViewById(R.id.rl_status);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_type);
        fitmentLayout = (RelativeLayout) findViewById(R.id.rl_fitment);
        areaRecycler = (RecyclerView) findViewById(R.id.rcv_area);
        statusRecycler = (RecyclerView) findViewById(R.id.rcv_status);
        typeRecycler = (RecyclerView) findViewById(R.id.rcv_type);
        fitmentRecycler = (RecyclerView) findViewById(R.id.rcv_fitment);
        earlyNewRecycler = (RecyclerView) findViewById(R.id.rcv_new_early);
        newLayout = (LinearLayout) findViewById(R.id.ll_new);
        sureButton = (Button) findViewById(R.id.btn_sure);
        toggleImage = (ImageView) findViewById(R.id.iv_toggle);
        newText = (TextView) findViewById(R.id.tv_new);
        scrollView = (ScrollView) findViewById(R.id.sv_view);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_content);
        // horizontal tag list
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        tagRecycler.setItemAnimator(new DefaultItemAnimator());
        // vertical filter lists
        areaRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        areaRecycler.setItemAnimator(new DefaultItemAnimator());
        statusRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        statusRecycler.setItemAnimator(new DefaultItemAnimator());
        areaRecycler.setItemAnimator(new DefaultItemAnimator());
        typeRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        typeRecycler.setItemAnimator(new DefaultItemAnimator());
        fitmentRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        fitmentRecycler.setItemAnimator(new DefaultItemAnimator());

        // Search results are laid out two per row.
        earlyNewRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        earlyNewRecycler.setItemAnimator(new DefaultItemAnimator());
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        // The null checks mean each adapter is created once and attached to its list. Each adapter
        // starts over the matching empty field list, and later data is pushed in with update.
        if (buildingTagAdapter == null) {
            buildingTagAdapter = new BuildingTagAdapter(BuildingFindResultActivity.this, interestTags);
            tagRecycler.setAdapter(buildingTagAdapter);
        }

        if (areaAdapter == null) {
            areaAdapter = new AreaAdapter(BuildingFindResultActivity.this, areaList);
            areaRecycler.setAdapter(areaAdapter);
        }

        if (statusAdapter == null) {
            statusAdapter = new StatusAdapter(BuildingFindResultActivity.this, statusList);
            statusRecycler.setAdapter(statusAdapter);
        }

        if (typeAdapter == null) {
            typeAdapter = new TypeAdapter(BuildingFindResultActivity.this, typeList);
            typeRecycler.setAdapter(typeAdapter);
        }

        if (fitmentAdapter == null) {
            fitmentAdapter = new FitmentAdapter(BuildingFindResultActivity.this, fitmentList);
            fitmentRecycler.setAdapter(fitmentAdapter);
        }

        if (earlyNewAdapter == null) {
            earlyNewAdapter = new EarlyNewAdapter(BuildingFindResultActivity.this, earlyNewList);
            earlyNewRecycler.setAdapter(earlyNewAdapter);
        }
        // Shows a toast when the last area item reaches the bottom edge. With a list bottom of 800
        // and padding of 16, the limit is 784. A last child whose bottom is 784 and whose adapter
        // position is itemCount - 1 triggers the toast.
        areaRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);

                int bottom = view.getBottom();
                int height = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int position = recyclerView.getLayoutManager().getPosition(view);

                // last item fully visible at the bottom
                if ((bottom == height) && (position == recyclerView.getLayoutManager().getItemCount() - 1)) {
                    Toast.makeText(BuildingFindResultActivity.this, "\u6ed1\u52a8\u5230\u5e95\u4e86", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollView.getScrollY() == 0) {
                }
                // The bottom is reached when the scroll offset equals the content height minus the
                // viewport height; for example, content 2000 and viewport 1200 match at scrollY
                // 800.
                View contentView = scrollView.getChildAt(0);

                int contentH = contentView.getHeight();
                int scrollH = scrollView.getHeight();

                // scrolled to the bottom
                if ((contentH - scrollH) == scrollView.getScrollY()) {
                    Log.e("aewei", "\u5230\u5e95\u4e86");
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        // Copies only the non-empty intent filters into the headers; an empty one keeps the header
        // text from the layout.
        if (!TextUtils.isEmpty(areaFilter)) {
            areaText.setText(areaFilter);
        }
        if (!TextUtils.isEmpty(statusFilter)) {
            statusText.setText(statusFilter);
        }
        if (!TextUtils.isEmpty(typeFilter)) {
            typeText.setText(typeFilter);
        }
        if (!TextUtils.isEmpty(fitmentFilter)) {
            fitmentText.setText(fitmentFilter);
        }
    }

    private void setListeners() {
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
        newLayout.setOnClickListener(this);
        // single selection in the area list
        areaAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                // The guard covers conditions that have not loaded yet or failed, where
                // conditionData or its object is null. The position is then used directly as an
                // index into areaList.
                if (conditionData != null && conditionData.object != null && !conditionData.object.areaList.isEmpty()) {
                    // Clears all items before checking one, so at most one area stays selected. In
                    // a list of five, tapping position 2 leaves only index 2 checked.
                    for (int i = 0; i < conditionData.object.areaList.size(); i++) {
                        conditionData.object.areaList.get(i).isChecked = false;
                    }
                    conditionData.object.areaList.get(position).isChecked = true;
                    areaFilter = conditionData.object.areaList.get(position).name;
                    areaAdapter.update(conditionData.object.areaList);
                    // Picking a value turns the "no" option grey again, undoing the red that the
                    // reset step sets.
                    areaNoText.setTextColor(Color.parseColor("#585858"));
                    areaText.setText(areaFilter);
                }
            }
        });

        // single selection in the status list
        statusAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                if (conditionData != null && conditionData.object != null && !conditionData.object.buildStateList.isEmpty()) {
                    for (int i = 0; i < conditionData.object.buildStateList.size(); i++) {
                        conditionData.object.buildStateList.get(i).isChecked = false;
                    }
                    conditionData.object.buildStateList.get(position).isChecked = true;
                    statusFilter = conditionData.object.buildStateList.get(position).dicName;
                    statusAdapter.update(conditionData.object.buildStateList);
                    statusNoText.setTextColor(Color.parseColor("#585858"));
                    statusText.setText(statusFilter);
                }
            }
        });

        // single selection in the type list
        typeAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                if (conditionData != null && conditionData.object != null && !conditionData.object.buildTypeList.isEmpty()) {
                    for (int i = 0; i < conditionData.object.buildTypeList.size(); i++) {
                        conditionData.object.buildTypeList.get(i).isChecked = false;
                    }
                    conditionData.object.buildTypeList.get(position).isChecked = true;
                    typeFilter = conditionData.object.buildTypeList.get(position).dicName;
                    typeAdapter.update(conditionData.object.buildTypeList);
                    typeNoText.setTextColor(Color.parseColor("#585858"));
                    typeText.setText(typeFilter);
                }
            }
        });

        // single selection in the fitment list
        fitmentAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                if (conditionData != null && conditionData.object != null && !conditionData.object.buildDecorateList.isEmpty()) {
                    for (int i = 0; i < conditionData.object.buildDecorateList.size(); i++) {
                        conditionData.object.buildDecorateList.get(i).isChecked = false;
                    }
                    conditionData.object.buildDecorateList.get(position).isChecked = true;
                    fitmentFilter = conditionData.object.buildDecorateList.get(position).dicName;
                    fitmentAdapter.update(conditionData.object.buildDecorateList);
                    fitmentNoText.setTextColor(Color.parseColor("#585858"));
                    fitmentText.setText(fitmentFilter);
                }
            }
        });

        // toggle an interest tag and search by it
        buildingTagAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                // The guard covers the empty tag list that exists before message 3 arrives.
                if (!interestTags.isEmpty()) {
                    // Each tap flips just this tag; other checked tags stay checked, so several
                    // tags can be active together.
                    if (interestTags.get(position).isChecked) {
                        interestTags.get(position).isChecked = false;
                    } else {
                        interestTags.get(position).isChecked = true;
                    }
                    buildingTagAdapter.update(interestTags);
                    // The request carries every checked tag's dicName, comma-separated, as the
                    // interest filter, and it leaves interestTagFilter unchanged.
                    String checkedTags = "";
                    for (int i = 0; i < interestTags.size(); i++) {
                        if (interestTags.get(i).isChecked) {
                            // Joins the checked tags in list order with commas; with [A checked,
                            // B, C checked] the result is "A,C".
                            checkedTags += (checkedTags.isEmpty() ? "" : ",") + interestTags.get(i).dicName;
                        }
                    }
                    Manager.getBuildingSearchJson(BuildingFindResultActivity.this, "1", String.valueOf(0), "asc", areaFilter, statusFilter, typeFilter, checkedTags, fitmentFilter, "");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, so every view registered in setListeners lands here.
        switch (view.getId()) {
            case R.id.rl_area:
            case R.id.rl_status:
            case R.id.rl_type:
            case R.id.rl_fitment:
                // Opening shows both the content and screening containers and plays the slide-in;
                // closing hides both with no animation.
                if (screeningClosed) {
                    screeningClosed = false;
                    contentLayout.setVisibility(View.VISIBLE);
                    screeningLayout.setVisibility(View.VISIBLE);
                    screeningLayout.startAnimation(slideInAnimation);
                } else {
                    screeningClosed = true;
                    contentLayout.setVisibility(View.GONE);
                    screeningLayout.setVisibility(View.GONE);
                }
                break;

            // The four reset branches share one pattern: mark the option red, empty the filter
            // string, uncheck every item in that list if conditions are loaded, and put the reset
            // text in the header.
            case R.id.tv_area_no:
                areaNoText.setTextColor(Color.parseColor("#ff0000"));
                areaFilter = "";
                if (conditionData != null && conditionData.object != null && !conditionData.object.areaList.isEmpty()) {
                    for (int i = 0; i < conditionData.object.areaList.size(); i++) {
                        conditionData.object.areaList.get(i).isChecked = false;
                    }
                    areaAdapter.update(conditionData.object.areaList);
                }
                areaText.setText("\u4e0d\u9650");
                break;

            case R.id.tv_status_no:
                statusNoText.setTextColor(Color.parseColor("#ff0000"));
                statusFilter = "";
                if (conditionData != null && conditionData.object != null && !conditionData.object.buildStateList.isEmpty()) {
                    for (int i = 0; i < conditionData.object.buildStateList.size(); i++) {
                        conditionData.object.buildStateList.get(i).isChecked = false;
                    }
                    statusAdapter.update(conditionData.object.buildStateList);
                }
                statusText.setText("\u4e0d\u9650");
                break;

            case R.id.tv_type_no:
                typeNoText.setTextColor(Color.parseColor("#ff0000"));
                typeFilter = "";
                if (conditionData != null && conditionData.object != null && !conditionData.object.buildTypeList.isEmpty()) {
                    for (int i = 0; i < conditionData.object.buildTypeList.size(); i++) {
                        conditionData.object.buildTypeList.get(i).isChecked = false;
                    }
                    typeAdapter.update(conditionData.object.buildTypeList);
                }
                typeText.setText("\u4e0d\u9650");
                break;


            case R.id.tv_fitment_no:
                fitmentNoText.setTextColor(Color.parseColor("#ff0000"));
                fitmentFilter = "";
                if (conditionData != null && conditionData.object != null && !conditionData.object.buildDecorateList.isEmpty()) {
                    for (int i = 0; i < conditionData.object.buildDecorateList.size(); i++) {
                        conditionData.object.buildDecorateList.get(i).isChecked = false;
                    }
                    fitmentAdapter.update(conditionData.object.buildDecorateList);
                }
                fitmentText.setText("\u4e0d\u9650");
                break;

            // Closes the panel before searching and sets the flag to match, so the next header tap
            // opens the panel again. The interest part of this search is interestTagFilter from
            // the intent, not the tags checked in the strip.
            case R.id.btn_sure:
                screeningClosed = true;
                contentLayout.setVisibility(View.GONE);
                screeningLayout.setVisibility(View.GONE);
                Manager.getBuildingSearchJson(BuildingFindResultActivity.this, "1", String.valueOf(0), "asc", areaFilter, statusFilter, typeFilter, interestTagFilter, fitmentFilter, "");
                break;

            case R.id.ll_new:
                // Shows the loading indicator before the request; the handler hides it again on
                // either result message.
                showProgress();
                // The order string depends on the flag before it flips: with the flag true, "asc"
                // is sent and the flag becomes false; the next tap sends "desc" and sets it back
                // to true. The arrow icon changes with each tap.
                if (sortAscending) {
                    sortAscending = false;
                    Manager.getBuildingSearchJson(BuildingFindResultActivity.this, "1", String.valueOf(0), "asc", areaFilter, statusFilter, typeFilter, interestTagFilter, fitmentFilter, "");
                    toggleImage.setImageResource(R.drawable.icon_price_up);
                } else {
                    sortAscending = true;
                    Manager.getBuildingSearchJson(BuildingFindResultActivity.this, "1", String.valueOf(0), "desc", areaFilter, statusFilter, typeFilter, interestTagFilter, fitmentFilter, "");
                    toggleImage.setImageResource(R.drawable.icon_price);
                }
                break;

            case R.id.upbanner2_goBack:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSearchBuildLoaded(HeadAdData headAdData) {
        // Only a successful, non-empty result reaches the grid. Null, a non-zero code or an empty
        // list all go to message 5, which clears the grid and shows the empty layout.
        if (headAdData != null && headAdData.code == 0 && !headAdData.object.isEmpty()) {
            handler.obtainMessage(1, headAdData).sendToTarget();
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onBuildIntrestLoaded(IntrestData intrestData) {
        // The field is overwritten even when the load failed, so message 3 only ever reads a
        // payload that passed the check below.
        this.intrestData = intrestData;
        if (this.intrestData != null && this.intrestData.code == 0 && this.intrestData.object != null && !this.intrestData.object.interestTagList.isEmpty()) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onBuildConditionLoaded(ConditionData conditionData) {
        // Success is judged by code alone; message 4 itself checks that object is non-null and
        // that each list is non-empty.
        this.conditionData = conditionData;
        if (this.conditionData != null && this.conditionData.code == 0) {
            handler.sendEmptyMessage(4);
        }
    }
}
