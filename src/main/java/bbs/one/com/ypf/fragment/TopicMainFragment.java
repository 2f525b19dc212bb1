/*
 * Shows a paged list of themes for one target, chosen by the fragment arguments "content" (the
 * sort, 热门 or 最新), "type" and "id". initData sends the first request through Manager. Each
 * listener callback stores the response in themeData, advances page when the response has items,
 * and posts a message to handler. handler appends the items to themes, refreshes the adapter,
 * shows or hides the empty-state layout and ends the refresh or load-more animation.
 * Pull-to-refresh starts again from page 1 and load-more asks for the current page; item clicks
 * open a profile or theme detail or send a like request, and scrolling posts "up" and "down"
 * events on the default EventBus.
 */
package bbs.one.com.ypf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.FriendPersonalActivity;
import bbs.one.com.ypf.activity.ThemeDetailActivity;
import bbs.one.com.ypf.adapter.IndexThemeAdaper;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.IndexThemeData;
import bbs.one.com.ypf.bean.IndexThemeObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnIndexThemeListener;
import bbs.one.com.ypf.listener.OnIndexTuiJianThemeListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.listener.OnVerticalScrollListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.AutoLinearLayoutManager;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.ProgressHUD;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题主要的页面
 */

public class TopicMainFragment extends BaseFragment implements OnCodeListener, OnIndexThemeListener, OnIndexTuiJianThemeListener {

    private RecyclerView recyclerView;
    private IndexThemeAdaper adapter = null;
    private List<IndexThemeObjData> themes = new ArrayList<IndexThemeObjData>();

    private AutoLinearLayoutManager layoutManager = new AutoLinearLayoutManager(getActivity());
    /**
     * Set in initData from dataType: "build" gives "0" and "topic" gives "1"; any other dataType
     * leaves it as it was.
     */
    private String targetType = "";//0:楼盘、1：话题
    /**
     * Only "热门" and "最新" lead to a request; any other value, or an empty one, sends nothing.
     */
    private String sortType = "";//新热
    private String dataType = "";//展示类型
    private String targetId = "";//列表id
    /**
     * The next page number to request: reset to 1 by initData and by refresh, and raised by one
     * for each non-empty successful response.
     */
    private int page = 1;//当前页数

    private RelativeLayout noDataLayout;//没数据的图标
    private SmartRefreshLayout refreshLayout;
    private ProgressHUD progressHud = null;
    /**
     * Recorded when the like button is tapped, just before the like request is sent.
     */
    private int clickedPosition;//点击的位置

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_main, container, false);
        injectViews(view);
        return view;
    }

    /**
     * 显示进度dialog
     */
    private void showProgress() {
        // Creates the HUD on the first call and shows that same instance again on later calls;
        // handler dismisses it when any message arrives.
        if (progressHud == null) {
            progressHud = ProgressHUD.show(getActivity(), "正在加载，请稍后...", true, true, null);
        } else {
            progressHud.show();
        }
    }

    private void injectViews(View mainView) {
        showProgress();
        final Bundle bundle = getArguments();
        if (null != bundle) {
            sortType = bundle.getString("content");
            dataType = bundle.getString("type");
            targetId = bundle.getString("id");
            // The first request goes out before the views below are looked up; its result is
            // applied only through handler, which uses the adapter and layouts assigned further
            // down in this method.
            initData();
        }

        recyclerView = (RecyclerView) mainView.findViewById(R.id.lv_show);
        noDataLayout = (RelativeLayout) mainView.findViewById(R.id.rl_no_data_content);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.smoothScrollBy(0, 0);

        refreshLayout = (SmartRefreshLayout) mainView.findViewById(R.id.srl_fresh);
        //动态改变数据源话就用update方法
        if (adapter == null) {
            // Built once over the shared themes list, which handler later appends to and passes
            // back through update.
            adapter = new IndexThemeAdaper(getActivity(), themes);
            recyclerView.setAdapter(adapter);
        }

        //滑动监听
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {//拉到底部执行
                super.onScrolledToBottom();
            }

            @Override
            public void onScrolledToTop() {//拉到顶部执行
                super.onScrolledToTop();
                // Reaching the top posts "up" and scrolling down posts "down"; the bottom and
                // scroll-up callbacks post nothing.
                EventBus.getDefault().post(new Event("up"));
            }

            @Override
            public void onScrolledDown() {//向下滑动执行
                super.onScrolledDown();
                EventBus.getDefault().post(new Event("down"));
            }

            @Override
            public void onScrolledUp() {//向上滑动执行
                super.onScrolledUp();
            }
        });

        //下拉刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list and resets page to 1 before initData, so the fresh first page
                // replaces the old items instead of being appended.
                showProgress();
                if (!themes.isEmpty()) {
                    themes.clear();
                }
                page = 1;
                initData();
            }
        });

        //加载数据
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page held in page, which matches the sort. For example, after the
                // first 最新 response page is 2, so page "2" is requested. For any other sortType
                // nothing is sent, and the load-more indicator is only finished by handler.
                if (!TextUtils.isEmpty(sortType)) {
                    Log.e("aewie", sortType);
                    if (sortType.equals("热门")) {
                        Manager.getTopicOrBuildingHotPageJson(TopicMainFragment.this, targetId, String.valueOf(page));
                    } else if (sortType.equals("最新")) {
                        Manager.getTopicOrBuildingNewPageJson(TopicMainFragment.this, targetId, String.valueOf(page));
                    }
                }
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View childView, int position) {
                // Picks the action by the id of the tapped child view. The avatar opens
                // FriendPersonalActivity with "userId". The theme area and the comment area both
                // open ThemeDetailActivity with "id". The like area sends a like request with the
                // id from LoginManager.
                switch (childView.getId()) {
                    case R.id.civ_icon:
                        // Only emptiness is checked here; position indexes themes directly.
                        if (!themes.isEmpty()) {
                            String userId = themes.get(position).userInfo.id;

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FriendPersonalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case R.id.rl_theme_detail://进主题详情
                        if (!themes.isEmpty()) {
                            String themeId = themes.get(position).id;

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ThemeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", themeId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;

                    case R.id.rl_pinglun://点击进入详情
                        if (!themes.isEmpty()) {
                            String themeId = themes.get(position).id;
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ThemeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", themeId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case R.id.rl_dianzan://点赞
                        if (!themes.isEmpty()) {
                            clickedPosition = position;
                            String themeId = themes.get(position).id;
                            Manager.getThemeLikeJson(TopicMainFragment.this, themeId, LoginManager.getId());
                        }
                        break;
                }
            }
        });


    }

    public void initData() {
        // Clearing the list and resetting page before the request makes the first response replace
        // the list instead of adding to it.
        themes.clear();
        page = 1;
        if (!TextUtils.isEmpty(sortType)) {
            Log.e("aewie", sortType);
            // 热门 uses the list request, which takes no page number, while 最新 asks for page "1"
            // explicitly.
            if (sortType.equals("热门")) {
                Manager.getTopicOrBuildingHotListJson(this, targetId);
            } else if (sortType.equals("最新")) {
                Manager.getTopicOrBuildingNewPageJson(this, targetId, "1");
                Log.e("aewei", "进来了最新了吗 ？");
            }
            if (dataType.equals("build")) {
                targetType = "0";
            } else if (dataType.equals("topic")) {
                targetType = "1";
            }

        }
    }

    private IndexThemeData themeData = new IndexThemeData();

    @Override
    public void onIndexThemeLoaded(IndexThemeData data) {
        // Stored before it is checked, because handler case 1 reads the items from themeData
        // rather than from the message.
        themeData = data;
        if (data != null && data.code == 0) {
            if (!data.object.isEmpty()) {//有数据
                // Raised only for a non-empty success. For example, the first 最新 response for page
                // "1" moves page to 2 for the next load-more.
                page += 1;
                Log.e("aewei", "----------------->" + page);
                handler.sendEmptyMessage(1);
            } else {//没数据
                handler.sendEmptyMessage(2);
            }
        } else {//没数据
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCodeLoaded(Code data) {
        // Message 3 matches no case in handler's switch, so a successful like only dismisses the
        // progress HUD.
        if (data != null && data.code == 0) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onIndexTuiJianThemeLoaded(IndexThemeData data) {
        // Works like onIndexThemeLoaded, except that an empty or failed response sends message 4,
        // which falls back to a 热门 page request.
        themeData = data;
        if (data != null && data.code == 0) {
            if (!data.object.isEmpty()) {//有数据
                page += 1;
                Log.e("aewei", "----------------->" + page);
                handler.sendEmptyMessage(1);
            } else {//没数据
                handler.sendEmptyMessage(4);
            }
        } else {//没数据
            handler.sendEmptyMessage(4);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //取消显示进度条
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // Appends rather than replaces; clearing happens only in initData and in the
                    // refresh listener.
                    themes.addAll(themeData.object);
                    adapter.update(themes);
                    noDataLayout.setVisibility(View.GONE);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    break;
                case 2://没有数据
                    // The empty-state layout appears only when nothing has been gathered, so a
                    // failed or empty load-more keeps the items already shown.
                    if (themes.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    break;
                case 4://推荐没有数据
                    // Requests the 热门 page at the current page number; the result comes back
                    // through the listener callbacks and handler again.
                    Manager.getTopicOrBuildingHotPageJson(TopicMainFragment.this, targetId, String.valueOf(page));
                    break;
                default:
                    break;
            }
        }
    };

}
