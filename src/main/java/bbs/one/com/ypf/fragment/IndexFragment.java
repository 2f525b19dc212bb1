/*
 * Builds the home screen: a paged grid of tool shortcuts, a flash banner, two scrolling
 * announcement strips, two side ads, either a recommended-building strip or a built-project strip,
 * a topic strip, a theme feed and two web views. loadData picks a request set from the login type
 * and starts Manager requests with this fragment as the callback. Each callback stores its
 * response in a field and posts a numbered message to handler, which updates the adapters and
 * views. The side-ad response always leads to a theme feed request, and the feed's arrival caches
 * it and closes the loading dialog after a delay. Pull-to-refresh, the "updateIndexTabData" event
 * and updateTabData clear the tab data, reload, then rebuild the pager; the order matters because
 * initData pages whatever listDatas holds at that moment.
 */
package bbs.one.com.ypf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.AdHtmlActivity;
import bbs.one.com.ypf.activity.AttentionBuildingActivity;
import bbs.one.com.ypf.activity.BackLoginActivity;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.activity.ChoiseCityActivity;
import bbs.one.com.ypf.activity.DepositActivity;
import bbs.one.com.ypf.activity.FriendPersonalActivity;
import bbs.one.com.ypf.activity.HardCoverActivity;
import bbs.one.com.ypf.activity.LoanCalacuteActivity;
import bbs.one.com.ypf.activity.LoanRemindingActivity;
import bbs.one.com.ypf.activity.MapHouseActivity;
import bbs.one.com.ypf.activity.PersonalDataActivity;
import bbs.one.com.ypf.activity.SearchActivity;
import bbs.one.com.ypf.activity.SpeedHouseActivity;
import bbs.one.com.ypf.activity.ThemeDetailActivity;
import bbs.one.com.ypf.activity.TopicListActivity;
import bbs.one.com.ypf.activity.TopicThemeActivity;
import bbs.one.com.ypf.adapter.AlreadyBuildAdapter;
import bbs.one.com.ypf.adapter.AttentionAdapter;
import bbs.one.com.ypf.adapter.IndexThemeAdaper;
import bbs.one.com.ypf.adapter.MyViewPagerAdapter;
import bbs.one.com.ypf.adapter.TabGridAdapter;
import bbs.one.com.ypf.adapter.TopicAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.HeadAdData;
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.bean.IndexAdData;
import bbs.one.com.ypf.bean.IndexAdObjData;
import bbs.one.com.ypf.bean.IndexThemeData;
import bbs.one.com.ypf.bean.IndexThemeObjData;
import bbs.one.com.ypf.bean.TabData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.bean.TopicData;
import bbs.one.com.ypf.bean.TopicObjData;
import bbs.one.com.ypf.config.LiMianSettings;
import bbs.one.com.ypf.listener.FlashViewListener;
import bbs.one.com.ypf.listener.OnATypeRecommendBuildListener;
import bbs.one.com.ypf.listener.OnAnnouncementListener;
import bbs.one.com.ypf.listener.OnBTypeAlreadyBuildListener;
import bbs.one.com.ypf.listener.OnBottomAnnouncementListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnGetTopicListener;
import bbs.one.com.ypf.listener.OnHeaderAdListener;
import bbs.one.com.ypf.listener.OnIndexAdListListener;
import bbs.one.com.ypf.listener.OnIndexThemeListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.selecthouse.controller.SelectHouseActivity;
import bbs.one.com.ypf.util.DesentyUtil;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.MyDividerItemDecoration;
import bbs.one.com.ypf.util.NetStateUtil;
import bbs.one.com.ypf.util.SampleWebViewClient;
import bbs.one.com.ypf.view.FlashView;
import bbs.one.com.ypf.view.ProgressHUD;
import bbs.one.com.ypf.view.UPMarqueeView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 *
 */

public class IndexFragment extends BaseFragment implements View.OnClickListener, OnATypeRecommendBuildListener, OnAnnouncementListener, OnBTypeAlreadyBuildListener, OnBottomAnnouncementListener, OnCodeListener, OnGetTopicListener, OnHeaderAdListener, OnIndexAdListListener, OnIndexThemeListener {
    private RecyclerView attentionRecycler, topicRecycler, themeListRecycler, alreadyBuildRecycler;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout areaLayout;
    private ImageView searchImage, adTwoImage, adThreeImage;
    private TextView moreText, cityText, adTwoText, adThreeText, titleText;
    private ViewPager viewPager;
    private LinearLayout pointsLayout, adTwoLayout, adThreeLayout;
    /**
     * Tab entries for the shortcut pager. getATypeData and getBTypeData only append, so every
     * rebuild path clears this list first; otherwise labels would repeat on each reload.
     */
    private List<TabData> listDatas = new ArrayList<>();
    /**
     * One GridView per pager page, built by initData and handed to MyViewPagerAdapter.
     */
    private List<View> listViews = new ArrayList<>();
    /**
     * Six tab labels for every login type except "3". The grid click handler in initData
     * dispatches on these exact strings, so a renamed label must also be renamed there.
     */
    private String listNames[] = new String[]{"地图选房", "极速选房", "精装助手", "存款证明", "贷款计算", "还贷提醒"};
    /**
     * Seven tab labels for login type "3". It adds "开盘选房", the one entry whose click requires a
     * login and an ID card number.
     */
    private String listNames2[] = new String[]{"存款证明", "精装助手", "开盘选房", "还贷提醒", "贷款计算", "极速选房", "地图选房"};
    private RelativeLayout leftLayout, upViewLayout, bottomViewLayout, attentionLayout;
    private UPMarqueeView upMarqueeView, bottomMarqueeView;
    private FlashView adFlashView;
    private WebView licaiWebView;
    private RelativeLayout alreadyBuildLayout;
    private BridgeWebView showWebView;
    /**
     * Set to true by loadData and cleared by the first theme-feed arrival through
     * dismissLoadingDelayed. While it is true, the bottom-announcement handler leaves the loading
     * dialog open so the delayed dismissal can close it.
     */
    private boolean flag;
    /**
     * Number of pager pages, ceil(listDatas.size() / pageSize). It is recomputed on each initData
     * and read by the page-change listener.
     */
    private int pageCount;
    /**
     * 每页显示的个数
     */
    private int pageSize = 4;
    /**
     * Page indicator dots, one per page, kept in step with pageCount by initData.
     */
    private ImageView[] imageViews;
    private List<HeadAdObjData> attentionList = new ArrayList<>();
    private List<TopicObjData> topicList = new ArrayList<>();
    private AttentionAdapter attentionAdapter = null;
    private TopicAdapter topicAdapter = null;
    /**
     * Titles shown in the top announcement strip. Only announcements with a non-empty title get an
     * entry.
     */
    private List<String> headAdList = new ArrayList<>();
    /**
     * For each entry in headAdList, its index in announcementData.object, so a tap on a strip row
     * opens the right announcement even when untitled items were skipped.
     */
    private List<Integer> headAdIndexes = new ArrayList<>();
    private List<String> bottomAdList = new ArrayList<>();
    /**
     * Same mapping as headAdIndexes, for the bottom strip and bottomAnnouncementData.
     */
    private List<Integer> bottomAdIndexes = new ArrayList<>();
    private List<View> upViewList = new ArrayList<>();
    private List<View> bottomViewList = new ArrayList<>();
    /**
     * Absolute banner image URLs built from headAdData by message 3.
     */
    private List<String> imgList = new ArrayList<>();
    private AlreadyBuildAdapter alreadyBuildAdapter = null;
    private IndexThemeAdaper indexThemeAdapter = null;
    /**
     * Items currently shown in the theme feed. The feed click handlers index into it by adapter
     * position, and message 8 replaces it and writes it to the offline cache.
     */
    private List<IndexThemeObjData> indexList = new ArrayList<>();
    /**
     * Feed position of the most recent like tap. Message 8 uses it to refresh a single row when
     * isPositions is set.
     */
    private int positions = 0;
    private ProgressHUD showDialog = null;
    /**
     * When true, the next theme-feed message refreshes only the row at positions instead of the
     * whole list. Message 8 then resets it to false.
     */
    private boolean isPositions = false;
    //用handler实现请求回来的数据更新UI操作
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Topic data arrived with code 0 and at least one item. The list is rebuilt from
                // the response, and a sentinel item titled "更多话题" is appended; the topic click
                // handler recognizes that title and opens the full topic list.
                case 1:
                    topicList.clear();
                    topicList.addAll(topicData.object);
                    TopicObjData topicObjData = new TopicObjData();
                    topicObjData.title = "更多话题";
                    topicList.add(topicObjData);
                    topicAdapter.update(topicList);
                    break;
                case 2:
                    // The topic request failed or returned nothing. topicData can be null here
                    // because the callback stores whatever it received, hence the null check
                    // before showing the server message.
                    if (topicData != null && !TextUtils.isEmpty(topicData.message) && getActivity() != null) {
                        Toast.makeText(getActivity(), topicData.message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Each banner path becomes BASE_URL + "/" + imgPath. For example, an imgPath
                    // of "ad/1.jpg" becomes BASE_URL + "/ad/1.jpg".
                    imgList.clear();
                    for (int i = 0; i < headAdData.object.size(); i++) {
                        imgList.add(Urls.BASE_URL + "/" + headAdData.object.get(i).imgPath);
                    }
                    adFlashView.setImageUris(imgList);

                    adFlashView.setEffect(2);
                    break;
                case 4:
                    // All three lists are cleared so a repeated response replaces the strip
                    // instead of extending it.
                    headAdList.clear();
                    headAdIndexes.clear();
                    upViewList.clear();
                    // Untitled announcements are skipped while their original index is kept.
                    // Titles ["A", "", "C"] give headAdList [A, C] and headAdIndexes [0, 2], so a
                    // tap on "C" opens item 2.
                    for (int i = 0; i < announcementData.object.size(); i++) {
                        if (!TextUtils.isEmpty(announcementData.object.get(i).title)) {
                            headAdList.add(announcementData.object.get(i).title);
                            headAdIndexes.add(i);
                        }
                    }
                    buildAnnouncementViews();
                    upMarqueeView.setViews(upViewList);
                    break;
                case 5:
                    // Same filtering as message 4, for the bottom strip.
                    bottomAdList.clear();
                    bottomAdIndexes.clear();
                    bottomViewList.clear();
                    for (int i = 0; i < bottomAnnouncementData.object.size(); i++) {
                        if (!TextUtils.isEmpty(bottomAnnouncementData.object.get(i).title)) {
                            bottomAdList.add(bottomAnnouncementData.object.get(i).title);
                            bottomAdIndexes.add(i);
                        }
                    }
                    buildBottomAnnouncementViews();
                    bottomMarqueeView.setViews(bottomViewList);
                    // Once the first theme feed has arrived (flag is false), this response closes
                    // the dialog itself. reloadData relies on this, because it shows the dialog
                    // without setting flag.
                    if (!flag) {
                        if (showDialog != null && showDialog.isShowing()) {
                            showDialog.dismiss();
                        }
                    }
                    break;
                case 6:
                    // attentionList is pointed at the response list so the attention click handler
                    // reads the same items the adapter displays.
                    attentionAdapter.update(attentionData.object);
                    attentionList = attentionData.object;
                    break;
                case 7:
                    alreadyBuildAdapter.update(alreadyBuildData.object);
                    break;
                case 8:
                    // A like tap sets positions, and if isPositions is also true only that row is
                    // refreshed; otherwise the whole feed is replaced.
                    if (isPositions) {
                        indexThemeAdapter.updateOne(positions, indexThemeData.object);
                        isPositions = false;
                    } else {
                        indexThemeAdapter.update(indexThemeData.object);
                    }
                    indexList = indexThemeData.object;
                    // The feed is cached after every arrival so initView can show it when there is
                    // no network.
                    cacheIndexThemes();
                    dismissLoadingDelayed();
                    break;
                case 16:
                    // Side-ad data is bound first, and then the theme feed for the current
                    // province, page "1", is requested. Message 18 requests the same feed without
                    // binding, so the feed loads whether or not the ad list succeeded.
                    bindAdViews();
                    Manager.getIndexAttentionThemeJson(IndexFragment.this, TempData.provinceId, "1");
                    break;
                case 17:
                    // Sent when the built-project response fails or is empty, so the section is
                    // hidden instead of staying blank.
                    alreadyBuildLayout.setVisibility(View.GONE);

                    break;
                case 18:
                    Manager.getIndexAttentionThemeJson(IndexFragment.this, TempData.provinceId, "1");
                    break;
            }
        }
    };

    /**
     * The order matters here. initView runs loadData, which fills listDatas, and only after that
     * does initData turn listDatas into pager pages. The EventBus registration made here is paired
     * with the unregister in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        EventBus.getDefault().register(this);
        initView(view);
        setListeners();
        initData();
        Log.d("ceshi", DesentyUtil.getDPI(getActivity()) + "==dpi=======DesentyUtil=======Density==" + DesentyUtil.getDensity(getActivity()));
        return view;
    }

    /**
     * 刷新对话框
     */
    private void showProgress() {
        // One ProgressHUD is kept and reused, so repeated loads show the same dialog instead of
        // stacking new ones.
        if (showDialog == null) {
            showDialog = ProgressHUD.show(getActivity(), "正在加载，请稍后...", true, true, null);
        } else {
            showDialog.show();
        }
    }

    /**
     * Request set for every login type except "3": topics, head banner, both announcement strips
     * and recommended buildings for the current city. It then appends the six listNames tabs,
     * without clearing listDatas first.
     */
    private void getATypeData() {
        Manager.getATypeTopicJson(this, TempData.cityId);
        Manager.getHeaderAdJson(this);
        Manager.getHeadAnnouncementJson(this);
        Manager.getBottomAnnouncementJson(this, TempData.city);
        Manager.getATypeRecommendBuildJson(this, TempData.city, TempData.cityId);
        for (int i = 0; i < listNames.length; i++) {
            TabData bean = new TabData();
            bean.name = listNames[i];
            listDatas.add(bean);
        }
    }

    /**
     * Request set for login type "3": the B-type topics and built projects replace the A-type
     * topics and recommendations. It appends the seven listNames2 tabs.
     */
    private void getBTypeData() {
        Manager.getBTypeTopicJson(this, TempData.cityId);
        Manager.getHeaderAdJson(this);
        Manager.getHeadAnnouncementJson(this);
        Manager.getBottomAnnouncementJson(this, TempData.city);
        Manager.getBTypeAlreadyBuildJson(this);
        Log.d("index", "====listDatas.size===getBTypeData=========" + listDatas.size());
        for (int i = 0; i < listNames2.length; i++) {
            TabData bean = new TabData();
            bean.name = listNames2[i];
            listDatas.add(bean);
        }
    }


    /**
     * Binds views, starts the first load, configures the recyclers and web views, creates the
     * adapters and their click handlers, and falls back to the cached feed when offline.
     */
    private void initView(View view) {
        attentionRecycler = (RecyclerView) view.findViewById(R.id.rcv_attention);
        topicRecycler = (RecyclerView) view.findViewById(R.id.rcv_iv_topic);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
        viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
        pointsLayout = (LinearLayout) view.findViewById(R.id.ll_points);
        upMarqueeView = (UPMarqueeView) view.findViewById(R.id.up_view);
        bottomMarqueeView = (UPMarqueeView) view.findViewById(R.id.up_bottom_view);
        areaLayout = (LinearLayout) view.findViewById(R.id.ll_area);
        adFlashView = (FlashView) view.findViewById(R.id.fv_ad);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        showWebView = (BridgeWebView) view.findViewById(R.id.wv_show);
        licaiWebView = (WebView) view.findViewById(R.id.wv_licai);
        alreadyBuildLayout = (RelativeLayout) view.findViewById(R.id.rl_already_build);
        attentionLayout = (RelativeLayout) view.findViewById(R.id.rl_attention);
        searchImage = (ImageView) view.findViewById(R.id.iv_search);
        adTwoImage = (ImageView) view.findViewById(R.id.iv_ad_two);
        adTwoText = (TextView) view.findViewById(R.id.tv_ad_two);
        adThreeImage = (ImageView) view.findViewById(R.id.iv_ad_three);
        adThreeText = (TextView) view.findViewById(R.id.tv_ad_three);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        adTwoLayout = (LinearLayout) view.findViewById(R.id.rl_ad_two);
        adThreeLayout = (LinearLayout) view.findViewById(R.id.rl_ad_three);
        upViewLayout = (RelativeLayout) view.findViewById(R.id.rl_up_view);
        bottomViewLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom_view);
        // loadData is called here so listDatas is already filled when onCreateView calls initData
        // next.
        loadData();
        themeListRecycler = (RecyclerView) view.findViewById(R.id.rcv_theme_list);
        themeListRecycler.setFocusable(false);
        // Vertical scrolling is disabled in this layout manager, so the feed list does not scroll
        // by itself and shows its rows in place.
        themeListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表纵向滚动
                return false;
            }
        });
        themeListRecycler.setItemAnimator(new DefaultItemAnimator());

        alreadyBuildRecycler = (RecyclerView) view.findViewById(R.id.rcv_already_build);

        attentionRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        attentionRecycler.setItemAnimator(new DefaultItemAnimator());
        attentionRecycler.addItemDecoration(new MyDividerItemDecoration(getActivity(), 0));

        topicRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        topicRecycler.setItemAnimator(new DefaultItemAnimator());

        alreadyBuildRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        alreadyBuildRecycler.setItemAnimator(new DefaultItemAnimator());


        // JavaScript is enabled and the jsbridge DefaultHandler is set before the statistics page
        // loads.
        showWebView.getSettings().setJavaScriptEnabled(true);
        showWebView.setDefaultHandler(new DefaultHandler());

        try {
            // The province id is URL-encoded and log=true is added. UTF-8 is a charset every Java
            // runtime must support, so the catch exists only because the exception is checked.
            showWebView.loadUrl(Urls.INDEX_STATISTICS_URL + "?cityId=" + URLEncoder.encode(TempData.provinceId, "UTF-8") + "&log=true");
            Log.e("aewei", Urls.INDEX_STATISTICS_URL + "?cityId=" + URLEncoder.encode(TempData.provinceId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The second web view uses SampleWebViewClient with JavaScript on and loads a fixed URL.
        licaiWebView.setWebViewClient(new SampleWebViewClient());
        //支持javascript交互
        licaiWebView.getSettings().setJavaScriptEnabled(true);
        try {
            licaiWebView.loadUrl(Urls.INDEX_LICAI_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        headAdList = new ArrayList<>();


        // Adapters are created only once per fragment instance, each starting from the field list
        // it will later be updated from.
        if (attentionAdapter == null) {

            attentionAdapter = new AttentionAdapter(getActivity(), attentionList);
            attentionRecycler.setAdapter(attentionAdapter);
        }
        if (alreadyBuildAdapter == null) {
            alreadyBuildAdapter = new AlreadyBuildAdapter(getActivity(), attentionList);
            alreadyBuildRecycler.setAdapter(alreadyBuildAdapter);
        }
        if (topicAdapter == null) {

            topicAdapter = new TopicAdapter(getActivity(), topicList);
            topicRecycler.setAdapter(topicAdapter);
        }

        if (indexThemeAdapter == null) {
            indexThemeAdapter = new IndexThemeAdaper(getActivity(), indexList);
            themeListRecycler.setAdapter(indexThemeAdapter);
        }


        //已建成主题列表item点击事件
        alreadyBuildAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                // Opens the building theme page for the tapped built project, using the id from
                // the last stored response.
                if (alreadyBuildData != null && alreadyBuildData.object != null && !alreadyBuildData.object.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BuildingThemeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", alreadyBuildData.object.get(position).id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //话题item点击事件
        topicAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                if (!topicList.isEmpty()) {
                    // The appended sentinel title opens the full topic list, and any other item
                    // opens its own topic theme page.
                    if (topicList.get(position).title.equals("更多话题")) {
                        startActivity(new Intent(getActivity(), TopicListActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TopicThemeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", topicList.get(position).id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        attentionAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                // attentionList is the list message 6 last assigned, so the position matches what
                // the adapter shows.
                if (!attentionList.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BuildingThemeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", attentionList.get(position).id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        indexThemeAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                // One listener serves several child views of a feed row, so the clicked view's id
                // chooses the action.
                switch (view.getId()) {
                    case R.id.civ_icon:
                        if (!indexList.isEmpty()) {
                            String userId = indexList.get(position).userInfo.id;
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FriendPersonalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    // No break here, so taps on the theme body fall through and open the same
                    // theme detail page as taps on the comment area.
                    case R.id.rl_theme_detail:

                    case R.id.rl_pinglun:
                        if (!indexList.isEmpty()) {
                            String id = indexList.get(position).id;

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ThemeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case R.id.btn_tag:
                        // sourceType "1" opens the building theme for sourceId, and any other
                        // non-empty value opens a topic theme.
                        if (!indexList.isEmpty() && !TextUtils.isEmpty(indexList.get(position).sourceType)) {
                            //跳楼盘主题
                            if (indexList.get(position).sourceType.equals("1")) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), BuildingThemeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", indexList.get(position).sourceId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                //跳话题主题
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), TopicThemeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", indexList.get(position).sourceId);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }

                        break;

                    case R.id.rl_dianzan:
                        // Liking requires a login; without one the login screen opens. The row
                        // position is saved in positions before the like request is sent.
                        if (LoginManager.isLogin()) {
                            if (!indexList.isEmpty()) {
                                positions = position;
                                String id = indexList.get(position).id;
                                Manager.getThemeLikeJson(IndexFragment.this, id, LoginManager.getId());
                            }
                        } else {
                            startActivity(new Intent(getActivity(), BackLoginActivity.class));
                        }

                        break;
                }

            }
        });

        adFlashView.setOnPageClickListener(new FlashViewListener() {
            @Override
            public void onClick(int position) {
                // An empty or "html" link tag passes the banner item to AdHtmlActivity through
                // MyApplication under the key "data". Any other tag goes through openAdLink.
                if (headAdData != null && headAdData.object != null && !headAdData.object.isEmpty()) {
                    HeadAdObjData httpImgObjData = headAdData.object.get(position);
                    if (!TextUtils.isEmpty(httpImgObjData.linkTag)) {
                        if (httpImgObjData.linkTag.equals("html")) {
                            Intent intent = new Intent();
                            MyApplication.getInstance().putExtralsObj("data", httpImgObjData);
                            intent.setClass(getActivity(), AdHtmlActivity.class);
                            startActivity(intent);
                        } else {
                            openAdLink(httpImgObjData);
                        }
                    } else {
                        Intent intent = new Intent();
                        MyApplication.getInstance().putExtralsObj("data", httpImgObjData);
                        intent.setClass(getActivity(), AdHtmlActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Tabs, pages and dots are cleared before loadData appends fresh tabs, and
                // initData then rebuilds the pager. finishRefresh(200) ends the refresh animation
                // after 200 ms, without waiting for the responses.
                listDatas.clear();
                listViews.clear();
                pointsLayout.removeAllViews();
                loadData();
                initData();
                refreshLayout.finishRefresh(200);
            }
        });

        if (!TextUtils.isEmpty(TempData.city)) {
            cityText.setText(TempData.city);
        }
        // With no network, the JSON list saved by cacheIndexThemes is parsed back into theme items
        // and shown. indexList itself is not replaced here.
        if (!NetStateUtil.isNetConnetced()) {
            String indexThemeCacheJson = LiMianSettings.getInstance().getIndexThemeCache();
            if (!TextUtils.isEmpty(indexThemeCacheJson)) {
                Gson gson = new Gson();
                List<IndexThemeObjData> objs = gson.fromJson(indexThemeCacheJson, new TypeToken<List<IndexThemeObjData>>() {
                }.getType());
                indexThemeAdapter.update(objs);
            }
        }
    }

    /**
     * Login type "3" shows the built-project section and hides the attention section. Every other
     * value, including an empty one, does the reverse.
     */
    private void updateLoginLayout() {
        String str = LoginManager.getLoginType();
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("4")) {
                alreadyBuildLayout.setVisibility(View.GONE);
                attentionLayout.setVisibility(View.VISIBLE);
            } else if (str.equals("3")) {
                alreadyBuildLayout.setVisibility(View.VISIBLE);
                attentionLayout.setVisibility(View.GONE);
            } else {
                alreadyBuildLayout.setVisibility(View.GONE);
                attentionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            alreadyBuildLayout.setVisibility(View.GONE);
            attentionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the dialog and sets flag, so dismissLoadingDelayed will arm its timer on the next feed
     * arrival. It then picks the request set by login type ("3" uses the B set, anything else or
     * empty uses the A set), updates section visibility and requests the side-ad list, which leads
     * to the theme feed request.
     */
    private void loadData() {
        showProgress();
        flag = true;
        String str = LoginManager.getLoginType();
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("4")) {
                getATypeData();
            } else if (str.equals("3")) {
                getBTypeData();
            } else {
                getATypeData();
            }
        } else {
            getATypeData();
        }
        updateLoginLayout();

        Manager.getIndexAdListJson(this);
    }

    /**
     * Called after a city change. It re-requests only the city-dependent data for the current
     * login type and reloads the statistics page. It does not touch the tabs or set flag, so the
     * bottom-announcement response is what closes the dialog.
     */
    private void reloadData() {
        showProgress();
        String str = LoginManager.getLoginType();
        if ("4".equals(str)) {
            Manager.getATypeTopicJson(this, TempData.cityId);
            Manager.getBottomAnnouncementJson(this, TempData.city);
            Manager.getATypeRecommendBuildJson(this, TempData.city, TempData.cityId);
        } else if ("3".equals(str)) {
            Manager.getBTypeTopicJson(this, TempData.cityId);
            Manager.getBottomAnnouncementJson(this, TempData.city);
        } else {
            Manager.getATypeTopicJson(this, TempData.cityId);
            Manager.getBottomAnnouncementJson(this, TempData.city);
            Manager.getATypeRecommendBuildJson(this, TempData.city, TempData.cityId);
        }
        try {
            // Unlike the first load in initView, this URL has no log=true parameter. The title
            // shows the city name followed by "房价走势图".
            showWebView.loadUrl(Urls.INDEX_STATISTICS_URL + "?cityId=" + URLEncoder.encode(TempData.provinceId, "UTF-8"));
            titleText.setText(TempData.city + "房价走势图");
            Log.e("aewei", Urls.INDEX_STATISTICS_URL + "?cityId=" + URLEncoder.encode(TempData.provinceId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //各种点击事件
    private void setListeners() {
        areaLayout.setOnClickListener(this);
        moreText.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        adTwoLayout.setOnClickListener(this);
        adThreeLayout.setOnClickListener(this);
    }

    /**
     * Builds one inflated row per titled top announcement, in headAdList order, and appends each
     * to upViewList for the marquee.
     */
    private void buildAnnouncementViews() {
        for (int i = 0; i < headAdList.size(); i++) {
            LinearLayout com = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_layout, null);
            TextView tv2 = (TextView) com.findViewById(R.id.tv2);
            // The original announcement index is captured per row, so each row's listener resolves
            // its own item from announcementData.
            final int index = headAdIndexes.get(i);
            upViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (announcementData != null && announcementData.object != null && !announcementData.object.isEmpty()) {
                        HeadAdObjData ad = null;
                        // An index the current announcement data does not have leaves ad null,
                        // so the tap is ignored.
                        try {
                            ad = announcementData.object.get(index);
                        } catch (Exception e) {
                        }
                        if (ad != null && !TextUtils.isEmpty(ad.linkTag)) {
                            if (ad.linkTag.equals("html")) {
                                Intent intent = new Intent();
                                MyApplication.getInstance().putExtralsObj("data", ad);
                                intent.setClass(getActivity(), AdHtmlActivity.class);
                                startActivity(intent);
                            } else {
                                openAdLink(ad);
                            }
                        }
                    }
                }
            });
            // Each row's own tap target opens the announcement it shows, following the same
            // html/openAdLink split used by the banner.
            View rl2 = com.findViewById(R.id.rl2);
            rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (announcementData != null && announcementData.object != null && !announcementData.object.isEmpty()) {
                        HeadAdObjData ad = null;
                        try {
                            ad = announcementData.object.get(index);
                        } catch (Exception e) {
                        }
                        if (ad != null && !TextUtils.isEmpty(ad.linkTag)) {
                            if (ad.linkTag.equals("html")) {
                                Intent intent = new Intent();
                                MyApplication.getInstance().putExtralsObj("data", ad);
                                intent.setClass(getActivity(), AdHtmlActivity.class);
                                startActivity(intent);
                            } else {
                                openAdLink(ad);
                            }
                        }
                    }
                }
            });
            tv2.setText(headAdList.get(i).toString());
            upViewList.add(com);
        }
    }

    /**
     * Mirror of buildAnnouncementViews for the bottom strip, reading bottomAdList, bottomAdIndexes
     * and bottomAnnouncementData.
     */
    private void buildBottomAnnouncementViews() {
        for (int i = 0; i < bottomAdList.size(); i++) {
            LinearLayout com = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_layout, null);
            TextView tv2 = (TextView) com.findViewById(R.id.tv2);
            final int index = bottomAdIndexes.get(i);
            bottomViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (bottomAnnouncementData != null && bottomAnnouncementData.object != null && !bottomAnnouncementData.object.isEmpty()) {
                        HeadAdObjData ad = null;
                        try {
                            ad = bottomAnnouncementData.object.get(index);
                        } catch (Exception e) {
                        }
                        if (ad != null && !TextUtils.isEmpty(ad.linkTag)) {
                            if (ad.linkTag.equals("html")) {
                                Intent intent = new Intent();
                                MyApplication.getInstance().putExtralsObj("data", ad);
                                intent.setClass(getActivity(), AdHtmlActivity.class);
                                startActivity(intent);
                            } else {
                                openAdLink(ad);
                            }
                        }
                    }
                }
            });
            View rl2 = com.findViewById(R.id.rl2);
            rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomAnnouncementData != null && bottomAnnouncementData.object != null && !bottomAnnouncementData.object.isEmpty()) {
                        HeadAdObjData ad = null;
                        try {
                            ad = bottomAnnouncementData.object.get(index);
                        } catch (Exception e) {
                        }
                        if (ad != null && !TextUtils.isEmpty(ad.linkTag)) {
                            if (ad.linkTag.equals("html")) {
                                Intent intent = new Intent();
                                MyApplication.getInstance().putExtralsObj("data", ad);
                                intent.setClass(getActivity(), AdHtmlActivity.class);
                                startActivity(intent);
                            } else {
                                openAdLink(ad);
                            }
                        }
                    }
                }
            });
            tv2.setText(bottomAdList.get(i).toString());
            bottomViewList.add(com);
        }
    }

    /**
     * Reads buttonLinkHref as two "key=value" pairs joined by "&". The first value selects the
     * screen (10 topic theme, 20 building theme, 30 theme detail, 40 personal data), and the
     * second value is passed as "id". For example, "a=20&b=55" opens the building theme page with
     * id "55". Other codes do nothing, and a malformed link such as one without "&" or "=" throws
     * an exception that is caught, so the tap is ignored.
     */
    private void openAdLink(HeadAdObjData ad) {
        try {
            if (!TextUtils.isEmpty(ad.buttonLinkHref)) {
                String str[] = ad.buttonLinkHref.split("&");
                // The id pair is split before the type is checked, so a link with only one pair
                // fails here and ends in the catch.
                String str2[] = str[1].split("=");
                if (!TextUtils.isEmpty(str[0])) {
                    String str3[] = str[0].split("=");
                    if (!TextUtils.isEmpty(str3[1])) {
                        if (str3[1].equals("10")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TopicThemeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", str2[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (str3[1].equals("20")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), BuildingThemeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", str2[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (str3[1].equals("30")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ThemeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", str2[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (str3[1].equals("40")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PersonalDataActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", str2[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the current listDatas into pager pages of pageSize tabs and adds one indicator dot per
     * page. For example, six tabs give ceil(6 / 4) = 2 pages (4 + 2), and seven tabs also give 2
     * pages (4 + 3). With empty listDatas there are zero pages and zero dots.
     */
    private void initData() {
        Log.d("index", "size=initData============" + listDatas.size());
        pageCount = (int) Math.ceil(listDatas.size() * 1.0 / pageSize);
        for (int i = 0; i < pageCount; i++) {
            final GridView gridView = (GridView) View.inflate(getActivity(), R.layout.item_grid_layout, null);
            // Each page's adapter receives the whole list together with its page index and
            // pageSize.
            TabGridAdapter adapter = new TabGridAdapter(getActivity(), listDatas, i, pageSize);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped tab is dispatched by its label text, so this chain must match
                    // listNames and listNames2.
                    TabData dataBean = (TabData) gridView.getItemAtPosition(i);
                    if (dataBean != null && dataBean instanceof TabData) {
                        if (dataBean.name.equals("还贷提醒")) {
                            startActivity(new Intent(getActivity(), LoanRemindingActivity.class));
                        } else if (dataBean.name.equals("精装助手")) {
                            startActivity(new Intent(getActivity(), HardCoverActivity.class));
                        } else if (dataBean.name.equals("存款证明")) {
                            startActivity(new Intent(getActivity(), DepositActivity.class));
                        } else if (dataBean.name.equals("贷款计算")) {
                            startActivity(new Intent(getActivity(), LoanCalacuteActivity.class));
                        } else if (dataBean.name.equals("极速选房")) {
                            startActivity(new Intent(getActivity(), SpeedHouseActivity.class));
                        } else if (dataBean.name.equals("地图选房")) {
                            startActivity(new Intent(getActivity(), MapHouseActivity.class));
                        } else if (dataBean.name.equals("开盘选房")) {
                            // Opening house selection needs a login and a stored ID card number.
                            // Without the number a toast is shown, and without a login the login
                            // screen opens.
                            if (LoginManager.isLogin()) {
                                if (!TextUtils.isEmpty(LoginManager.getIdCardNo())) {
                                    startActivity(new Intent(getActivity(), SelectHouseActivity.class));
                                } else {
                                    Toast.makeText(getActivity(), "对不起,您尚未办理存款证明", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                startActivity(new Intent(getActivity(), BackLoginActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getActivity(), MapHouseActivity.class));
                        }
                    }
                }
            });
            listViews.add(gridView);
        }
        // The pager adapter is replaced on every rebuild with the freshly built page list.
        viewPager.setAdapter(new MyViewPagerAdapter(listViews));
        imageViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            imageViews[i] = new ImageView(getActivity());
            // The first dot starts highlighted because the new adapter opens on page 0.
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.dot_white);
            } else {
                imageViews[i].setImageResource(R.drawable.dot_light);
            }
            imageViews[i].setPadding(8, 8, 8, 8);
            pointsLayout.addView(imageViews[i]);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every dot so that only the selected page's dot is white.
                for (int targetIndex = 0; targetIndex < pageCount; targetIndex++) {

                    if (targetIndex == position) {
                        imageViews[targetIndex].setImageResource(R.drawable.dot_white);
                    } else {
                        imageViews[targetIndex].setImageResource(R.drawable.dot_light);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Click handler for the header and side-ad views wired in setListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                // Request code 1 is matched in onActivityResult, which reloads only when the city
                // chooser returns result code 2.
                startActivityForResult(new Intent(getActivity(), ChoiseCityActivity.class), 1);

                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), AttentionBuildingActivity.class));
                break;
            case R.id.rl_left:
                startActivity(new Intent(getActivity(), AttentionBuildingActivity.class));
                break;
            case R.id.rl_ad_two:
                // The first side ad maps to ad slot two and the second to slot three, and each
                // slot needs its item in the list. The ad is converted with sideAd, and
                // "html".equals also covers a null link tag by sending it to openAdLink.
                if (indexAdData != null && indexAdData.object != null && indexAdData.object.size() > 0) {
                    HeadAdObjData ad = sideAd(indexAdData.object.get(0));
                    if ("html".equals(ad.linkTag)) {
                        Intent intent = new Intent();
                        MyApplication.getInstance().putExtralsObj("data", ad);
                        intent.setClass(getActivity(), AdHtmlActivity.class);
                        startActivity(intent);
                    } else {
                        openAdLink(ad);
                    }
                }
                break;
            case R.id.rl_ad_three:
                // Needs at least two side ads, since slot three reads the item at index 1.
                if (indexAdData != null && indexAdData.object != null && indexAdData.object.size() > 1) {
                    HeadAdObjData ad = sideAd(indexAdData.object.get(1));
                    if ("html".equals(ad.linkTag)) {
                        Intent intent = new Intent();
                        MyApplication.getInstance().putExtralsObj("data", ad);
                        intent.setClass(getActivity(), AdHtmlActivity.class);
                        startActivity(intent);
                    } else {
                        openAdLink(ad);
                    }
                }
                break;
        }
    }

    //延时关闭加载对话框
    private void dismissLoadingDelayed() {
        if (flag) {
            flag = false;
            new CountDownTimer(3000, 100) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (showDialog != null && showDialog.isShowing()) {
                        showDialog.dismiss();
                    }
                }
            }.start();
        }
    }

    /**
     * 存储缓存数据
     */
    private void cacheIndexThemes() {
        Gson gson = new Gson();
        String str = gson.toJson(indexList);
        LiMianSettings.getInstance().setIndexThemeCache(str);
    }

    /**
     * Called only from message 16, which is sent only when the ad list has at least one item, so
     * get(0) is in range.
     */
    private void bindAdViews() {
        if (!indexAdData.object.isEmpty()) {
            if (!TextUtils.isEmpty(indexAdData.object.get(0).title)) {
                StringBuilder builder = new StringBuilder(indexAdData.object.get(0).title);
                if (builder.length() >= 4) {
                    // A line break is inserted after the fourth character of titles with four or
                    // more characters. "ABCDEF" becomes "ABCD\nEF", "ABCD" becomes "ABCD\n", and
                    // shorter titles stay unchanged.
                    builder.insert(4, "\n");
                }
                adTwoText.setText(builder.toString());
            }
            if (!TextUtils.isEmpty(indexAdData.object.get(0).icon)) {
                ImageLoader.getInstance().displayImage(
                        Urls.BASE_URL + "/" + indexAdData.object.get(0).icon, adTwoImage,
                        ImageLoaderHelper.getHeaderImageOptions());

            }
            // The second ad slot is bound only when a second item exists, and otherwise keeps its
            // previous content.
            if (indexAdData.object.size() > 1) {
                if (!TextUtils.isEmpty(indexAdData.object.get(1).title)) {
                    StringBuilder builder2 = new StringBuilder(indexAdData.object.get(1).title);
                    if (builder2.length() >= 4) {
                        builder2.insert(4, "\n");
                    }
                    adThreeText.setText(builder2.toString());
                }
                if (!TextUtils.isEmpty(indexAdData.object.get(1).icon)) {
                    ImageLoader.getInstance().displayImage(
                            Urls.BASE_URL + "/" + indexAdData.object.get(1).icon, adThreeImage,
                            ImageLoaderHelper.getHeaderImageOptions());

                }
            }
        }
    }

    /**
     * MAIN thread mode delivers these events on the main thread. "update" re-requests the first
     * page of the theme feed for the current province, and "updateIndexTabData" runs the same
     * clear, reload and rebuild sequence as pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        //在主线程中执行
        if (event.getMessage().equals("update")) {
            Log.e("aewei", "到顶了------------------------------------------------->");
            Manager.getIndexAttentionThemeJson(this, TempData.provinceId, "1");
        } else if (event.getMessage().equals("updateIndexTabData")) {
            Log.e("aewei2222", "操蛋进来了没有!");
            listDatas.clear();
            listViews.clear();
            pointsLayout.removeAllViews();
            loadData();
            initData();
        }
    }

    /**
     * Public entry point for the same rebuild: tabs, pages and dots are cleared, loadData refills
     * listDatas, and initData then rebuilds the pager.
     */
    public void updateTabData() {
        listDatas.clear();
        listViews.clear();
        pointsLayout.removeAllViews();
        loadData();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to balance the registration made in onCreateView, so events
        // stop reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city chooser's request with result code 2 and a non-empty city updates the
        // label and reloads the city-dependent data.
        if (requestCode == 1 && resultCode == 2) {
            if (!TextUtils.isEmpty(TempData.city)) {
                cityText.setText(TempData.city);
                reloadData();
            }
        }
    }

    /**
     * Starts as an empty object so handlers reading it before the first response do not meet a
     * null field.
     */
    private TopicData topicData = new TopicData();

    @Override
    public void onGetTopicListener(TopicData topicData) {
        // The field is replaced before the check, so even a failed response becomes the data that
        // message 2 reads for its toast.
        this.topicData = topicData;
        if (topicData != null && topicData.code == 0 && !topicData.object.isEmpty()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Last banner response. The flash banner click handler reads items from it by page position.
     */
    private HeadAdData headAdData = new HeadAdData();

    @Override
    public void onHeadAdListener(HeadAdData headAdData) {
        this.headAdData = headAdData;
        // A failed or empty banner response still replaces the field but posts nothing, so the old
        // images stay and taps do nothing because of the click handler's null and empty checks.
        if (headAdData != null && headAdData.code == 0 && !headAdData.object.isEmpty()) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Last top-announcement response. Strip rows index into it through headAdIndexes.
     */
    private HeadAdData announcementData = new HeadAdData();

    @Override
    public void onAnnouncementListener(HeadAdData announcementData) {
        this.announcementData = announcementData;
        if (announcementData != null && announcementData.code == 0 && !announcementData.object.isEmpty()) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Last bottom-announcement response. Its arrival (message 5) can also close the loading
     * dialog.
     */
    private HeadAdData bottomAnnouncementData = new HeadAdData();

    @Override
    public void onBottomAnnouncementListener(HeadAdData announcementData) {
        this.bottomAnnouncementData = announcementData;
        if (announcementData != null && announcementData.code == 0 && !announcementData.object.isEmpty()) {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Last recommended-building response. Message 6 shows its items and points attentionList at
     * them.
     */
    private HeadAdData attentionData = new HeadAdData();

    @Override
    public void onATypeRecommendListener(HeadAdData attentionData) {
        this.attentionData = attentionData;
        if (attentionData != null && attentionData.code == 0 && !attentionData.object.isEmpty()) {
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Last built-project response. The built-project click handler reads ids from it by position.
     */
    private HeadAdData alreadyBuildData = new HeadAdData();

    @Override
    public void onBTypeAlreadyListener(HeadAdData alreadyBuildData) {
        this.alreadyBuildData = alreadyBuildData;
        if (alreadyBuildData != null && alreadyBuildData.code == 0 && !alreadyBuildData.object.isEmpty()) {
            // Success fills the built-project strip, and failure or an empty result hides the
            // whole section (message 17).
            handler.sendEmptyMessage(7);
        } else {
            handler.sendEmptyMessage(17);
        }
    }

    /**
     * Last theme-feed response. Message 8 copies its items into indexList and the cache.
     */
    private IndexThemeData indexThemeData = new IndexThemeData();

    @Override
    public void onIndexThemeLoaded(IndexThemeData data) {
        indexThemeData = data;
        // Only a successful, non-empty feed posts message 8. Any other result leaves the current
        // feed and cache unchanged.
        if (indexThemeData != null && indexThemeData.code == 0 && !indexThemeData.object.isEmpty()) {
            Log.d("index", "=======indexData=========" + indexThemeData.object.size());
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void onCodeLoaded(Code code) {
        if (code != null && code.code == 0) {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Last side-ad list. bindAdViews and the two side-ad click cases read its first two items.
     */
    private IndexAdData indexAdData = new IndexAdData();

    /** A side ad in the form AdHtmlActivity and openAdLink read: its link tag, link and title. */
    private HeadAdObjData sideAd(IndexAdObjData ad) {
        HeadAdObjData data = new HeadAdObjData();
        data.linkTag = ad.linkTag;
        data.buttonLinkHref = ad.buttonLinkHref;
        data.title = ad.title;
        return data;
    }

    @Override
    public void onIndexAdListLoaded(IndexAdData data) {
        // Either branch leads to the theme feed request: message 16 binds the side ads first, and
        // message 18 skips the binding when the list failed or is empty.
        indexAdData = data;
        if (indexAdData != null && indexAdData.code == 0 && !indexAdData.object.isEmpty()) {
            handler.sendEmptyMessage(16);
        } else {
            handler.sendEmptyMessage(18);
        }
    }
}
