/*
 * Drives the discovery screen. It fills a header ad carousel, a center ad carousel, a horizontal
 * row of recommended buildings, a horizontal topic row and a paged vertical theme feed with hot,
 * new and followed tabs. Manager requests report back through the listener callbacks at the
 * bottom. Each callback stores its reply in a field and posts a numbered message, and the handler
 * reads that field and updates the lists and adapters. The first hot feed page is requested only
 * after the center ad reply, and the page and tabType fields decide which feed and page load-more
 * asks for.
 */
package bbs.one.com.ypf.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.AdHtmlActivity;
import bbs.one.com.ypf.activity.AttentionBuildingActivity;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.activity.FriendPersonalActivity;
import bbs.one.com.ypf.activity.LoginActivity;
import bbs.one.com.ypf.activity.PersonalDataActivity;
import bbs.one.com.ypf.activity.SearchActivity;
import bbs.one.com.ypf.activity.ThemeDetailActivity;
import bbs.one.com.ypf.activity.TopicListActivity;
import bbs.one.com.ypf.activity.TopicThemeActivity;
import bbs.one.com.ypf.adapter.AttentionAdapter;
import bbs.one.com.ypf.adapter.IndexThemeAdaper;
import bbs.one.com.ypf.adapter.TopicAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.HeadAdData;
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.bean.IndexThemeData;
import bbs.one.com.ypf.bean.IndexThemeObjData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.bean.TopicData;
import bbs.one.com.ypf.bean.TopicObjData;
import bbs.one.com.ypf.config.LiMianSettings;
import bbs.one.com.ypf.listener.FlashViewListener;
import bbs.one.com.ypf.listener.OnATypeRecommendBuildListener;
import bbs.one.com.ypf.listener.OnCenterAdListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnGetTopicListener;
import bbs.one.com.ypf.listener.OnHeaderAdListener;
import bbs.one.com.ypf.listener.OnIndexThemeListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.NetStateUtil;
import bbs.one.com.ypf.view.FindFlashView;
import bbs.one.com.ypf.view.FlashView;
import bbs.one.com.ypf.view.MyScrollView;
import bbs.one.com.ypf.view.ProgressHUD;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */

public class FindFragment extends BaseFragment implements View.OnClickListener, OnGetTopicListener, OnHeaderAdListener, OnIndexThemeListener, OnCodeListener, OnATypeRecommendBuildListener, OnCenterAdListener {
    /**
     * Every tab and indicator view below exists twice, once in the main tab bar and once in the
     * second title bar, and the code keeps both sets in the same state.
     */
    private RecyclerView attentionRecyclerView;
    private RecyclerView indexThemeRecyclerView;
    private TextView moreText;
    private LinearLayout hotLayout;
    private LinearLayout newLayout;
    private LinearLayout attentionLayout;
    private View hotIndicator;
    private View newIndicator;
    private View attentionIndicator;
    private ImageView searchIcon;

    private FlashView adFlashView;
    private RelativeLayout noContentLayout;
    private AttentionAdapter attentionAdapter = null;
    /**
     * These lists are given to the adapters in injectViews and are only appended to by the
     * handler. Refresh and tab clicks must clear them, or the next reply would duplicate rows.
     */
    private List<HeadAdObjData> attentionList = new ArrayList<HeadAdObjData>();
    private List<String> adImageUris = new ArrayList<String>();
    private List<String> centerAdImageUris = new ArrayList<String>();
    private RecyclerView topicRecyclerView;
    private TopicAdapter topicAdapter = null;
    private List<TopicObjData> topicList = new ArrayList<TopicObjData>();
    private IndexThemeAdaper indexThemeAdapter = null;
    private List<IndexThemeObjData> indexThemeList = new ArrayList<IndexThemeObjData>();
    private SmartRefreshLayout refreshLayout;
    private LinearLayout hotTwoLayout;
    private View hotTwoIndicator;
    private LinearLayout newTwoLayout;
    private View newTwoIndicator;
    private LinearLayout attentionTwoLayout;
    private View attentionTwoIndicator;
    private RelativeLayout titleTwoLayout;
    private FindFlashView centerAdFlashView;
    private MyScrollView scrollView;
    /**
     * Set to the feed row whose like button was tapped, just before the like request is sent.
     */
    private int clickedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // injectViews runs before the view is returned, so the data requests it starts are issued
        // during view creation. Their replies reach the screen only through the handler.
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        injectViews(view);
        setClickListeners();
        return view;
    }

    /**
     * The main tab bar and the second title bar tabs share this fragment's onClick, which tells
     * them apart by view id.
     */
    private void setClickListeners() {
        moreText.setOnClickListener(FindFragment.this);
        searchIcon.setOnClickListener(FindFragment.this);
        hotLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        hotTwoLayout.setOnClickListener(this);
        newTwoLayout.setOnClickListener(this);
        attentionTwoLayout.setOnClickListener(this);
    }

    /**
     * Created on the first showProgress call and reused after that. The handler dismisses it on
     * every message it processes.
     */
    private ProgressHUD progressHud = null;

    //加载A类型建筑
    private void loadATypeData() {
        // Asks for recommended buildings near the stored position, topics for the stored city, and
        // the center ads. The center ad reply then leads to the first hot feed request.
        Manager.getFindATypeRecommendBuildJson(this, TempData.lat, TempData.lng, TempData.cityId);
        Manager.getFindATypeTopicJson(this, TempData.cityId);
        Manager.getFindAdCenterJson(this);
    }

    //加载B类型建筑
    private void loadBTypeData() {
        // Uses the same three requests as loadATypeData but through the B-type endpoints, while
        // the center ad request is shared by both.
        Manager.getFindBTypeRecommendBuildJson(this, TempData.lat, TempData.lng, TempData.cityId);
        Manager.getFindBTypeTopicJson(this, TempData.cityId);
        Manager.getFindAdCenterJson(this);
    }

    /**
     * 弹出加载动画
     */
    private void showProgress() {
        // Reuses the existing dialog, so repeated loads never stack more than one loading dialog.
        if (progressHud == null) {
            progressHud = ProgressHUD.show(getActivity(), "正在加载，请稍后...", true, true, null);
        } else {
            progressHud.show();
        }
    }

    /**
     * page is the page number the next load-more requests. onIndexThemeLoaded advances it after
     * every non-empty result. Tab clicks and pull-to-refresh reset it to 1 and request page "1"
     * directly.
     */
    private int page = 1;
    /**
     * Chooses which endpoint load-more calls. Any value other than 0 or 1 falls to the followed
     * feed.
     */
    private int tabType = 0;//Tab 0：最热，1最新，2关注
    /**
     * Loads the home data first and then binds every view. It sets up the three lists, the scroll,
     * refresh, load-more and item-click listeners, and finally the offline cache.
     */
    @SuppressLint("NewApi")
    private void injectViews(View view) {
        // Starts the network requests before any view is looked up. The results are only applied
        // later, inside handler messages.
        loadHomeData();//加载首页广告
        attentionRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_attention);
        topicRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_iv_topic);
        indexThemeRecyclerView = (RecyclerView) view.findViewById(R.id.lv_show);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        adFlashView = (FlashView) view.findViewById(R.id.fv_ad);
        centerAdFlashView = (FindFlashView) view.findViewById(R.id.rl_center_ad);
        hotLayout = (LinearLayout) view.findViewById(R.id.ll_hot);
        hotIndicator = view.findViewById(R.id.vv_hot);
        newLayout = (LinearLayout) view.findViewById(R.id.ll_new);
        newIndicator = view.findViewById(R.id.vv_new);
        attentionLayout = (LinearLayout) view.findViewById(R.id.ll_attention);
        attentionIndicator = view.findViewById(R.id.vv_attention);
        hotTwoLayout = (LinearLayout) view.findViewById(R.id.ll_hot_two);
        hotTwoIndicator = view.findViewById(R.id.vv_hot_two);
        newTwoLayout = (LinearLayout) view.findViewById(R.id.ll_new_two);
        newTwoIndicator = view.findViewById(R.id.vv_new_two);
        attentionTwoLayout = (LinearLayout) view.findViewById(R.id.ll_attention_two);
        attentionTwoIndicator = view.findViewById(R.id.vv_attention_two);
        scrollView = (MyScrollView) view.findViewById(R.id.sv_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
        noContentLayout = (RelativeLayout) view.findViewById(R.id.rl_no_cont);
        titleTwoLayout = (RelativeLayout) view.findViewById(R.id.rl_title_two);
        //recycleview关注广告栏
        attentionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Both horizontal rows use default item animations when their adapters change.
        attentionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //recycleview 话题横向滚动条
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        topicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Returning false stops this list from scrolling by itself, so its rows move only with the
        // container that holds them.
        indexThemeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //滚动超过一屏高度时显示第二个标题栏
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            // The second title bar appears once the scroll offset reaches the scroll view's own
            // height. For example, with a height of 1200, an offset of 1250 shows it and 1199
            // hides it.
            @Override
            public void onScroll(int scrollY) {
                if (scrollY >= scrollView.getHeight()) {
                    titleTwoLayout.setVisibility(View.VISIBLE);
                } else {
                    titleTwoLayout.setVisibility(View.GONE);
                }
            }
        });

        indexThemeRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each adapter is built only once per fragment instance and keeps a reference to its
        // backing list, so later updates pass that same list back in.
        if (attentionAdapter == null) {
            attentionAdapter = new AttentionAdapter(getActivity(), attentionList);
            attentionRecyclerView.setAdapter(attentionAdapter);
        }

        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(getActivity(), topicList);
            topicRecyclerView.setAdapter(topicAdapter);
        }

        if (indexThemeAdapter == null) {
            indexThemeAdapter = new IndexThemeAdaper(getActivity(), indexThemeList);
            indexThemeRecyclerView.setAdapter(indexThemeAdapter);
        }

        // Pull-to-refresh empties all five lists so that the replies to loadHomeData append onto
        // empty lists. It then makes the hot tab active in both tab bars.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!indexThemeList.isEmpty())
                    indexThemeList.clear();
                if (!adImageUris.isEmpty())
                    adImageUris.clear();
                if (!centerAdImageUris.isEmpty())
                    centerAdImageUris.clear();
                if (!attentionList.isEmpty())
                    attentionList.clear();
                if (!topicList.isEmpty())
                    topicList.clear();
                // The reload brings the first hot page, so paging and the tab start over there.
                page = 1;
                tabType = 0;
                hideTabIndicators();
                hotIndicator.setVisibility(View.VISIBLE);
                hotTwoIndicator.setVisibility(View.VISIBLE);

                loadHomeData();
                // The refresh indicator closes after 2000 ms even without a reply. A successful
                // feed reply closes it earlier through message 4.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The tabs load more through different endpoints. Hot uses the paged hot endpoint
                // here, whereas the first hot load uses an endpoint without a page argument.
                if (tabType == 0) {
                    Manager.getFindHotPageThemeJson(FindFragment.this, TempData.provinceId, String.valueOf(page));
                } else if (tabType == 1) {
                    Manager.getFindNewThemeJson(FindFragment.this, TempData.provinceId, String.valueOf(page));
                } else {
                    Manager.getFindAttentionThemeJson(FindFragment.this, String.valueOf(page));
                }
            }
        });

        // A tapped building opens its building theme page with the item's id. The check on an
        // empty list stops a tap that arrives after refresh cleared the data.
        attentionAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, int position) {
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

        topicAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, int position) {
                if (!topicList.isEmpty()) {
                    // The last row is the placeholder that message 2 appends with the "更多话题" title
                    // and no id. Tapping it opens the full topic list instead of a single topic.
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

        // A feed row reports which child view was tapped, and each child view id leads to a
        // different action for the same row position.
        indexThemeAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.civ_icon: {//用户头像查看
                        if (!indexThemeList.isEmpty()) {
                            String userId = indexThemeList.get(position).userInfo.id;
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FriendPersonalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.id.rl_theme_detail:
                    case R.id.rl_pinglun: {//评论
                        if (!indexThemeList.isEmpty()) {
                            String themeId = indexThemeList.get(position).id;
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ThemeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", themeId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.id.btn_tag: {
                        // A sourceType of "1" opens the building theme page for sourceId. Any
                        // other non-empty sourceType opens the topic theme page with that same id.
                        if (!indexThemeList.isEmpty() && !TextUtils.isEmpty(indexThemeList.get(position).sourceType)) {
                            if (indexThemeList.get(position).sourceType.equals("1")) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), BuildingThemeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", indexThemeList.get(position).sourceId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), TopicThemeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", indexThemeList.get(position).sourceId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        break;
                    }
                    case R.id.rl_dianzan: {//点赞操作
                        if (!indexThemeList.isEmpty()) {
                            // Records the tapped row before sending the like request for that
                            // theme with the logged-in user's id. The reply arrives in
                            // onCodeLoaded.
                            clickedPosition = position;
                            String id = indexThemeList.get(position).id;
                            Manager.getThemeLikeJson(FindFragment.this, id, LoginManager.getId());
                        }
                        break;

                    }
                }
            }
        });
        //广告轮播图点击事件
        adFlashView.setOnPageClickListener(new FlashViewListener() {
            // The page position indexes headAdData.object in the same order that message 3 built
            // the carousel image list from.
            @Override
            public void onClick(int position) {
                // An "html" link hands the ad object over through the application's extras under
                // the key "data" before opening AdHtmlActivity. Any other non-empty linkTag is
                // parsed by handleAdLink.
                if (headAdData != null && headAdData.object != null && !headAdData.object.isEmpty()) {
                    HeadAdObjData data = headAdData.object.get(position);
                    if (!TextUtils.isEmpty(data.linkTag)) {
                        if (data.linkTag.equals("html")) {
                            Intent intent = new Intent();
                            MyApplication.getInstance().putExtralsObj("data", data);
                            intent.setClass(getActivity(), AdHtmlActivity.class);
                            startActivity(intent);
                        } else {
                            handleAdLink(data);
                        }
                    }
                }
            }
        });

        //广告轮播图点击事件
        centerAdFlashView.setOnPageClickListener(new FlashViewListener() {
            @Override
            public void onClick(int position) {
                // Behaves like the header carousel but reads centerAdData, and it also skips null
                // entries in the list.
                if (centerAdData != null && centerAdData.object != null && !centerAdData.object.isEmpty()) {
                    HeadAdObjData data = centerAdData.object.get(position);
                    if (data != null && !TextUtils.isEmpty(data.linkTag)) {
                        if (data.linkTag.equals("html")) {
                            Intent intent = new Intent();
                            MyApplication.getInstance().putExtralsObj("data", data);
                            intent.setClass(getActivity(), AdHtmlActivity.class);
                            startActivity(intent);
                        } else {
                            handleAdLink(data);
                        }
                    }
                }
            }
        });

        // Without a network connection, the last cached feed JSON is parsed and handed straight to
        // the adapter. It is not added to indexThemeList.
        if (!NetStateUtil.isNetConnetced()) {
            String indexTheme = LiMianSettings.getInstance().getIndexThemeCache();
            if (!TextUtils.isEmpty(indexTheme)) {
                Gson gson = new Gson();
                List<IndexThemeObjData> indexThemeCacheList = gson.fromJson(indexTheme, new TypeToken<List<IndexThemeObjData>>() {
                }.getType());
                indexThemeAdapter.update(indexThemeCacheList);
            }
        }
    }

    /**
     * 轮播图链接跳转
     */
    private void handleAdLink(HeadAdObjData data) {
        // Expects buttonLinkHref in the form "x=CODE&y=ID". The code before the '&' picks the
        // screen and the value after the second '=' becomes the id extra.
        try {
            if (!TextUtils.isEmpty(data.buttonLinkHref)) {
                // For example, "x=20&y=57" splits into theme ["x=20", "y=57"], then lbl2 becomes
                // ["x", "20"] and lbl becomes ["y", "57"], which opens BuildingThemeActivity with
                // id "57".
                String[] theme = data.buttonLinkHref.split("&");
                // A link without an '&' or without an '=' throws an index exception here or below.
                // The catch then ignores the tap, and the same happens for any code other than 10,
                // 20, 30 or 40.
                String[] lbl = theme[1].split("=");
                if (!TextUtils.isEmpty(theme[0])) {
                    String[] lbl2 = theme[0].split("=");
                    // The codes 10, 20, 30 and 40 open the topic theme, building theme, theme
                    // detail and personal data screens, in that order.
                    if (!TextUtils.isEmpty(lbl2[1]) && lbl2[1].equals("10")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TopicThemeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", lbl[1]);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(lbl2[1]) && lbl2[1].equals("20")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BuildingThemeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", lbl[1]);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(lbl2[1]) && lbl2[1].equals("30")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ThemeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", lbl[1]);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(lbl2[1]) && lbl2[1].equals("40")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PersonalDataActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", lbl[1]);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception r) {
        }
    }

    /**
     * 加载广告数据
     */
    private void loadHomeData() {
        // Shows the loading dialog and requests the header ads, then picks the recommendation and
        // topic endpoints by login type. Type "4" uses the B endpoints, while "3" and every other
        // value use the A endpoints.
        showProgress();
        //广告地方
        Manager.getFindAdHeaderJson(this);
        //话题
        String loginType = LoginManager.getLoginType();
        if (loginType.equals("3")) {
            loadATypeData();
        } else if (loginType.equals("4")) {
            loadBTypeData();
        } else {
            loadATypeData();
        }
    }

    /**
     * Each feed tab resets paging to 1, clears the feed and marks its indicator in both tab bars
     * before it sends the first-page request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_new:
            case R.id.ll_new_two: {//最新数据
                page = 1;
                tabType = 1;
                indexThemeList.clear();
                showProgress();
                hideTabIndicators();
                newIndicator.setVisibility(View.VISIBLE);
                newTwoIndicator.setVisibility(View.VISIBLE);
                // The first page is requested as "1", and a non-empty reply advances page to 2 for
                // the next load-more.
                Manager.getFindNewThemeJson(this, TempData.provinceId, "1");
                break;
            }
            case R.id.ll_hot:
            case R.id.ll_hot_two: {//默认加载最热数据
                page = 1;
                tabType = 0;
                indexThemeList.clear();
                showProgress();
                hideTabIndicators();
                hotIndicator.setVisibility(View.VISIBLE);
                hotTwoIndicator.setVisibility(View.VISIBLE);
                // Requests the hot feed without a page argument. The reply still advances page, so
                // load-more continues with page 2 of the paged hot endpoint.
                Manager.getFindHotThemeJson(this, TempData.provinceId);
                break;
            }
            case R.id.iv_search: {//搜索页
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            }
            case R.id.tv_more: {//更多的关注建筑
                startActivity(new Intent(getActivity(), AttentionBuildingActivity.class));
                break;
            }
            case R.id.ll_attention:
            case R.id.ll_attention_two: {//关注数据
                // A logged-out user gets a toast and the login screen instead. In that case
                // tabType, page and the feed stay as they were.
                if (!LoginManager.isLogin()) {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    page = 1;
                    tabType = 2;
                    indexThemeList.clear();
                    showProgress();
                    hideTabIndicators();
                    attentionIndicator.setVisibility(View.VISIBLE);
                    attentionTwoIndicator.setVisibility(View.VISIBLE);
                    Manager.getFindAttentionThemeJson(this, "1");
                }
                break;
            }
        }
    }

    /**
     * Hides all six indicators so the caller can then show exactly one pair.
     */
    private void hideTabIndicators() {
        hotIndicator.setVisibility(View.INVISIBLE);
        newIndicator.setVisibility(View.INVISIBLE);
        attentionIndicator.setVisibility(View.INVISIBLE);

        hotTwoIndicator.setVisibility(View.INVISIBLE);
        newTwoIndicator.setVisibility(View.INVISIBLE);
        attentionTwoIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Built with the no-argument constructor, this handler is bound to the looper of the thread
     * that constructs the fragment. Callback replies are applied to views there, and each message
     * number matches one kind of reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment was detached has no screen to show on.
            if (getActivity() == null) {
                return;
            }
            // Any processed message closes the loading dialog, including replies that change no
            // list.
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
            switch (msg.what) {
                // Appends the recommended buildings stored by onATypeRecommendListener. The
                // callback sends this message only for a non-empty reply with code 0.
                case 1: {
                    attentionList.addAll(aTypeRecommendData.object);
                    attentionAdapter.update(attentionList);
                    break;
                }
                // Appends one title-only placeholder after the topics so the row ends with a
                // "more" entry. The full list, placeholder included, is then saved as JSON.
                case 2: {
                    topicList.addAll(topicData.object);
                    TopicObjData data = new TopicObjData();
                    data.title = "更多话题";
                    topicList.add(data);
                    topicAdapter.update(topicList);
                    cacheTopics();
                    break;
                }
                case 3: {
                    // Each image address is BASE_URL, then "/", then imgPath, so an imgPath of
                    // "a/b.jpg" gives BASE_URL + "/a/b.jpg".
                    for (int i = 0; i < headAdData.object.size(); i++) {
                        adImageUris.add(Urls.BASE_URL + "/" + headAdData.object.get(i).imgPath);
                    }
                    adFlashView.setImageUris(adImageUris);
                    adFlashView.setEffect(2);
                    break;
                }
                case 4: {
                    // Appends the feed page to indexThemeList, hides the empty view and ends both
                    // the refresh and load-more indicators.
                    indexThemeList.addAll(indexThemeData.object);
                    indexThemeAdapter.update(indexThemeList);
                    noContentLayout.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    break;
                }
                case 5: {
                    // Builds the center carousel in the same way as message 3, and then starts the
                    // first hot feed request.
                    for (int i = 0; i < centerAdData.object.size(); i++) {
                        centerAdImageUris.add(Urls.BASE_URL + "/" + centerAdData.object.get(i).imgPath);
                    }
                    centerAdFlashView.setImageUris(centerAdImageUris);
                    centerAdFlashView.setEffect(2);
                    Manager.getFindHotThemeJson(FindFragment.this, TempData.provinceId);
                    break;
                }
                case 6: {
                    // Sent for any empty, failed or null feed reply, including a load-more past
                    // the last page. It shows the empty view even if earlier pages are still
                    // listed.
                    noContentLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "亲,没有数据了~", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                    break;
                }
                case 7: {
                    // Sent when the center ad reply is null or empty, so the hot feed still loads
                    // without center ads.
                    Manager.getFindHotThemeJson(FindFragment.this, TempData.provinceId);
                    break;
                }
            }
        }
    };

    /**
     * Saves the topic row, placeholder included, as a JSON string in the app settings.
     */
    private void cacheTopics() {
        Gson gson = new Gson();
        String topics = gson.toJson(topicList);
        LiMianSettings.getInstance().setFindThemeCache(topics);
    }

    /**
     * These start as empty objects and are replaced by each reply, which may be null. The handler
     * and click listeners read whichever reply arrived last.
     */
    private HeadAdData aTypeRecommendData = new HeadAdData();
    private TopicData topicData = new TopicData();
    private HeadAdData headAdData = new HeadAdData();
    private IndexThemeData indexThemeData = new IndexThemeData();
    private HeadAdData centerAdData = new HeadAdData();

    /**
     * Keeps the reply and posts message 1 only when it is non-null, has code 0 and has a non-empty
     * object list. Any other reply changes nothing on screen.
     */
    @Override
    public void onATypeRecommendListener(HeadAdData data) {
        aTypeRecommendData = data;
        if (aTypeRecommendData != null && aTypeRecommendData.code == 0 && !aTypeRecommendData.object.isEmpty()) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onGetTopicListener(TopicData data) {
        topicData = data;
        if (topicData != null && topicData.code == 0 && !topicData.object.isEmpty()) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onHeadAdListener(HeadAdData data) {
        headAdData = data;
        if (headAdData != null && headAdData.code == 0 && !headAdData.object.isEmpty()) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onIndexThemeLoaded(IndexThemeData data) {
        // Stores the reply for message 4 to read. page is advanced here, on the callback's thread,
        // before the handler appends the rows.
        indexThemeData = data;
        if (indexThemeData != null && indexThemeData.code == 0 && !indexThemeData.object.isEmpty()) {
            // The next load-more asks for the following page, so after the first page the value
            // goes from 1 to 2.
            page++;
            handler.sendEmptyMessage(4);
        } else {
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Checks only that the reply is non-null with a non-empty object list, and does not look at
     * its code. Both branches end in a hot feed request.
     */
    @Override
    public void onCenterAdListener(HeadAdData data) {
        centerAdData = data;
        if (centerAdData != null && !centerAdData.object.isEmpty()) {
            handler.sendEmptyMessage(5);
        } else {
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onCodeLoaded(Code data) {
        // A like reply with code 0 posts message 9. A null reply or any other code posts nothing.
        if (data != null && data.code == 0) {
            handler.sendEmptyMessage(9);
        }
    }
}
