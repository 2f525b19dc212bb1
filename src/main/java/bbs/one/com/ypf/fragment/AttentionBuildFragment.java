/*
 * Shows the pages of BuildObjData that Manager.getFocusBuildJson returns for the userId passed in
 * the arguments, and asks for the next page on each pull-up. The fragment is its own result
 * listener. onBuildProgressLoaded saves the reply in buildData, advances page after a non-empty
 * success, and posts a code to handler. The handler then appends rows, clears them, or shows the
 * empty view. firstLoad tells the handler whether a reply answers the initial request or a
 * load-more. Tapping a row opens BuildingThemeActivity with that building's id.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.adapter.PersonalBuildAdapter;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.BuildData;
import bbs.one.com.ypf.bean.BuildObjData;
import bbs.one.com.ypf.listener.OnBuildProgressListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class AttentionBuildFragment extends BaseFragment implements OnBuildProgressListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;

    private PersonalBuildAdapter adapter = null;
    private List<BuildObjData> buildList = new ArrayList<>();
    private String userId = "";
    /**
     * The next page to request. It starts at 1 and rises by one only after a successful non-empty
     * page. Example: once page 1 arrives with rows, page becomes 2 and the next pull-up requests
     * "2".
     */
    private int page = 1;
    private boolean firstLoad = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_build, container, false);
        injectViews(view);
        initData();
        return view;
    }

    private void injectViews(View v) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so arguments without "userId"
            // leave this null rather than "".
            userId = bundle.getString("userId");
            Log.e("debug_tag", userId + "------------------>");
        }
        // The first request goes out before the views below are looked up. Its result reaches the
        // views only through handler messages, which are processed after the current main-thread
        // work finishes.
        Manager.getFocusBuildJson(this, userId, "1");
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv_building);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.srl_show);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // Cleared before the request, so every later reply, whether empty or failed, is
                // handled as a load-more.
                firstLoad = false;
                Manager.getFocusBuildJson(AttentionBuildFragment.this, userId, String.valueOf(page));
            }

        });
        // Reused when the view is recreated, so the rows already in buildList stay.
        if (adapter == null) {
            adapter = new PersonalBuildAdapter(getActivity(), buildList);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.rl_content: {
                        // A tap on a row whose data or building is missing, or whose building has
                        // an empty id, does nothing.
                        if (!buildList.isEmpty() && buildList.get(position) != null && buildList.get(position).building != null) {
                            if (!TextUtils.isEmpty(buildList.get(position).building.id)) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), BuildingThemeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", buildList.get(position).building.id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    private void initData() {

    }

    private BuildData buildData = new BuildData();

    @Override
    public void onBuildProgressLoaded(BuildData builData) {
        // Handler case 1 reads this field, so it is set before any message is posted.
        buildData = builData;
        if (builData != null && builData.code == 0) {
            // When code is 0, the reply's object list is read without a null check.
            if (!builData.object.isEmpty()) {
                page++;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(3);

            }
        } else {
            // A null reply or a non-zero code clears the list, unless it answers a load-more.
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
                    buildList.addAll(buildData.object);
                    adapter.update(buildList);
                    refreshLayout.finishLoadmore();
                    break;
                case 2:
                    // A failed load-more keeps the pages already shown.
                    if (firstLoad) {
                        buildList.clear();
                    }
                    // In this fragment a failure never switches to the empty view, so a cleared
                    // list is just shown with no rows.
                    adapter.update(buildList);
                    refreshLayout.finishLoadmore();
                    break;

                case 3:
                    // The empty view replaces the list only when the initial request finds nothing
                    // and no rows exist. A later empty page only ends loading and shows the toast.
                    if (firstLoad) {
                        if (buildList.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                    refreshLayout.finishLoadmore();
                    // getActivity returns null once the fragment is detached, so the toast is
                    // skipped in that case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
