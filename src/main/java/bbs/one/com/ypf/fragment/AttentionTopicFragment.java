/*
 * Lists pages of FocusTopicObjData fetched by Manager.getHeMyAttenTopicJson, which gets both
 * LoginManager's id and the userId from the arguments. The next page is requested on each pull-up.
 * onFocusTopicLoaded stores the reply in topicData, advances page after a non-empty success, and
 * posts a code to handler. The handler updates topicList and the adapter on the main thread.
 * firstLoad separates the initial reply from load-more replies, and only the initial reply can
 * swap the list for the empty view.
 */
package bbs.one.com.ypf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.FriendTopicAdapter;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.FocusTopicData;
import bbs.one.com.ypf.bean.FocusTopicObjData;
import bbs.one.com.ypf.listener.OnFocusTopicListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

//他人主页—话题
public class AttentionTopicFragment extends BaseFragment implements OnFocusTopicListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;

    private FriendTopicAdapter adapter = null;
    private List<FocusTopicObjData> topicList = new ArrayList<>();
    private String userId = "";
    /**
     * Starts at 1 and is incremented only after a non-empty successful page. After the first page
     * arrives, the next pull-up asks for "2".
     */
    private int page = 1;
    private boolean firstLoad = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_topic, container, false);
        injectViews(view);
        initData();
        return view;
    }

    private void injectViews(View v) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Null when the arguments lack "userId", because Bundle.getString returns null for a
            // missing key.
            userId = bundle.getString("userId");
            Log.e("debug_tag", userId + "------------------>");
        }
        // The initial request always asks for page "1". Views are found afterwards, and any reply
        // touches them only through queued handler messages.
        Manager.getHeMyAttenTopicJson(this, LoginManager.getId(), userId, "1");
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv_topics);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.srl_show);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // Turned off before the request, so empty or failed replies from now on leave
                // existing rows and the visible list in place.
                firstLoad = false;
                Manager.getHeMyAttenTopicJson(AttentionTopicFragment.this, LoginManager.getId(), userId, String.valueOf(page));
            }

        });
        if (adapter == null) {
            adapter = new FriendTopicAdapter(getActivity(), topicList);
        }
        recyclerView.setAdapter(adapter);
    }

    private void initData() {

    }


    private FocusTopicData topicData = new FocusTopicData();

    @Override
    public void onFocusTopicLoaded(FocusTopicData topicDatas) {
        // Stored even when null, because only case 1 reads it, and that case is posted only for a
        // non-null reply with rows.
        topicData = topicDatas;
        if (topicDatas != null && topicDatas.code == 0) {
            if (!topicDatas.object.isEmpty()) {
                // An empty page leaves page unchanged, so another pull-up asks for the same page
                // again.
                page++;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(3);

            }
        } else {
            // A null reply or a non-zero code leads to clearing the list, unless it answers a load-more.
            handler.sendEmptyMessage(2);
        }
    }

    //在主线程处理加载结果：1 追加数据，2 清空列表，3 没有更多数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    topicList.addAll(topicData.object);
                    adapter.update(topicList);
                    refreshLayout.finishLoadmore();
                    break;
                case 2:
                    // A failed load-more keeps the pages already shown.
                    if (firstLoad) {
                        topicList.clear();
                    }
                    adapter.update(topicList);
                    // Example: if the initial request fails, the list is cleared, found empty, and
                    // the empty_content layout replaces the refresh layout.
                    if (firstLoad) {
                        if (topicList.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                    refreshLayout.finishLoadmore();
                    break;
                case 3:
                    // Same swap when the initial reply is empty. A later empty page keeps the list
                    // and only shows the toast.
                    if (firstLoad) {
                        if (topicList.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                    refreshLayout.finishLoadmore();
                    // Skipped once the fragment is detached, when getActivity returns null.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
