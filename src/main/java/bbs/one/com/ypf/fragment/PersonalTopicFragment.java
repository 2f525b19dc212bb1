/*
 * Shows the topics the logged-in user follows as a paged list, and lets the user open a topic or
 * follow or unfollow it. Network calls go through Manager and come back in onFocusTopicLoaded or
 * onCodeLoaded. Those callbacks only post a message code to the handler, and the handler alone
 * changes topicList, the adapter and the views. page holds the next page to request:
 * loadFocusTopics resets it to 1, and each non-empty successful load raises it by one. A
 * successful follow change, or an updatePersonTopic event, clears topicList and reloads from page
 * 1.
 */
package bbs.one.com.ypf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.TopicThemeActivity;
import bbs.one.com.ypf.adapter.FriendTopicAdapter;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.FocusTopicData;
import bbs.one.com.ypf.bean.FocusTopicObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnFocusTopicListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页-关注话题
 */
public class PersonalTopicFragment extends BaseFragment implements View.OnClickListener, OnCodeListener, OnFocusTopicListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;
    private FriendTopicAdapter adapter = null;
    /**
     * Backs both the adapter and the click handler, so a click position indexes the same items
     * that are shown; it grows by appending each loaded page.
     */
    private List<FocusTopicObjData> topicList = new ArrayList<>();
    /**
     * Next page number for load-more. For example, the first load returns items, page becomes 2,
     * and the next load-more requests "2". An empty page leaves it unchanged, so scrolling again
     * asks for the same page.
     */
    private int page = 1;

    /**
     * Receives the codes posted by the two callbacks: 1 is a non-empty page carried in msg.obj, 2
     * a successful follow change, 3 an empty page, and 4 a failed or null response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The message carries the page it was sent for. Pages are appended, never
                    // replaced.
                    topicList.addAll(((FocusTopicData) msg.obj).object);
                    adapter.update(topicList);
                    noDataLayout.setVisibility(View.GONE);
                    // Ends the load-more footer's loading state; the first load also passes
                    // through here.
                    refreshLayout.finishLoadmore();
                    break;
                case 2:
                    //发送消息更新个人界面的数据
                    EventBus.getDefault().post(new Event("updatePersonalNum"));
                    // Clearing before the reload keeps the page-1 results from being appended
                    // after the old items.
                    topicList.clear();
                    loadFocusTopics();
                    break;
                case 3:
                    refreshLayout.finishLoadmore();
                    // Only an empty list, as after a clear and a reload that found nothing, shows
                    // the no-data layout. The adapter is refreshed so it drops the items shown
                    // before the clear.
                    if (topicList.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        adapter.update(topicList);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    // The message may arrive after the fragment has left its activity, and Toast
                    // needs a context.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    // A null response or a non-zero code keeps the list as it is and does not move
                    // page.
                    refreshLayout.finishLoadmore();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //获取关注话题
    private FocusTopicData topicData = new FocusTopicData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_topic, container, false);
        // onCreateView can run again for the same fragment instance when its view is recreated,
        // and EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        injectViews(view);
        afterViewCreated();
        return view;
    }

    private void injectViews(View view) {
        // The request goes out before the views are looked up; its results reach the views only
        // through handleMessage.
        loadFocusTopics();
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_topics);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_show);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_no_data_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is kept across view recreation and keeps holding topicList; the new
        // RecyclerView is given the same instance.
        if (adapter == null) {
            adapter = new FriendTopicAdapter(getActivity(), topicList);
        }
        recyclerView.setAdapter(adapter);
        // Pull-down refresh is off. New data comes only from load-more at the bottom, the reload
        // after a follow change, and the update event.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the page held in page, passing the logged-in id for both user
                // arguments.
                Manager.getFocusTopicJson(PersonalTopicFragment.this, LoginManager.getId(), LoginManager.getId(), String.valueOf(page));
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_content:
                        //进入主题页面
                        if (!topicList.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TopicThemeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", topicList.get(position).topicInfo.id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case R.id.iv_is_attention:
                        //关注或取消
                        if (!topicList.isEmpty()) {
                            // A followFlag of "0" sends a follow request, and any other value
                            // sends a cancel; either result arrives in onCodeLoaded.
                            if (topicList.get(position).topicInfo.followFlag.equals("0")) {
                                //表示未关注
                                Manager.geTopicFollowJson(PersonalTopicFragment.this, topicList.get(position).topicInfo.id);
                            } else {
                                //表示已关注
                                Manager.geTopicCancelFollowJson(PersonalTopicFragment.this, topicList.get(position).topicInfo.id);
                            }
                        }
                        break;
                    default:
                        break;

                }
            }
        });

    }

    private void loadFocusTopics() {
        // Resets paging so that load-more continues from page 2 once page 1 succeeds.
        page = 1;
        Manager.getFocusTopicJson(this, LoginManager.getId(), LoginManager.getId(), "1");
    }

    private void afterViewCreated() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the subscription lasts until the
        // fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // An updatePersonTopic event posted elsewhere makes this list reload from page 1.
        if (event.getMessage().equals("updatePersonTopic")) {
            topicList.clear();
            loadFocusTopics();
        }
    }

    @Override
    public void onFocusTopicLoaded(FocusTopicData focusTopicData) {
        // Only decides which message to post; all list and view changes happen in the handler.
        this.topicData = focusTopicData;
        if (topicData != null && topicData.code == 0) {
            if (!topicData.object.isEmpty()) {
                // page is raised here, before the message is handled, so a load-more fired in
                // between already asks for the next page.
                page++;
                handler.obtainMessage(1, focusTopicData).sendToTarget();
            } else {
                handler.sendEmptyMessage(3);
            }
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onCodeLoaded(Code code) {
        // A failed follow change posts nothing, so the list and the follow icons stay as they
        // were.
        if (code != null && code.code == 0) {
            handler.sendEmptyMessage(2);
        }
    }


}
