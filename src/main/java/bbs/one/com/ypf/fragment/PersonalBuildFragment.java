/*
 * Lists the buildings the logged-in user follows, loaded page by page through Manager with this
 * fragment as the OnBuildProgressListener. Each reply goes through onBuildProgressLoaded, which
 * bumps page and posts a numbered message to handler. The handler appends the buildings carried in
 * the message, or stops the load-more indicator and shows the empty view when nothing is left. An
 * EventBus event named "updatePersonBuild" clears the list and restarts from page 1. Tapping a
 * building opens its detail screen with the building id.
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
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.adapter.PersonalBuildAdapter;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.BuildData;
import bbs.one.com.ypf.bean.BuildObjData;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.listener.OnBuildProgressListener;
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
 * 关注楼盘Fragment
 */
public class PersonalBuildFragment extends BaseFragment implements OnBuildProgressListener{
    private PersonalBuildAdapter adapter = null;
    private List<BuildObjData> builds = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;
    /**
     * Next page to request. The first request sends "1" and its non-empty reply moves this to 2,
     * so the next load-more asks for page "2".
     */
    private int page = 1;

    /**
     * Runs on the looper of the thread that constructed the fragment, so list and view changes
     * stay on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Every branch stops the load-more spinner first, so the footer does not stay
                    // spinning whatever the reply was.
                    refreshLayout.finishLoadmore();
                    // Reads the BuildData that onBuildProgressLoaded attaches to this message.
                    builds.addAll(((BuildData) msg.obj).object);
                    adapter.update(builds);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    refreshLayout.finishLoadmore();
                    adapter.update(builds);
                    break;
                case 3:
                    refreshLayout.finishLoadmore();
                    // Shows the empty view only when nothing is loaded at all. With buildings
                    // already shown, reaching the end of paging hides it and shows a toast.
                    if (builds.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        adapter.update(builds);
                    }else{
                        emptyLayout.setVisibility(View.GONE);
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_build, container, false);
        // The guard keeps a rebuilt view from registering the same fragment twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        injectViews(view);
        setListeners();
        return view;
    }

    private void injectViews(View view){
        // Each new view starts over from page 1 and drops buildings left from a previous view.
        builds.clear();
        page = 1;
        Manager.getFocusBuildJson(this, LoginManager.getId(),"1");
        recyclerView = (RecyclerView)view.findViewById(R.id.rcv_building);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.srl_show);
        emptyLayout = (RelativeLayout)view.findViewById(R.id.rl_no_data_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Kept across view rebuilds and sharing the builds list, so clearing builds above also
        // empties what it shows on its next update.
        if (adapter == null){
            adapter = new PersonalBuildAdapter(getActivity(),builds);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Manager.getFocusBuildJson(PersonalBuildFragment.this, LoginManager.getId(),String.valueOf(page));
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                if (!builds.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BuildingThemeActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends the id of the tapped row's nested building object, with request code
                    // 1.
                    bundle.putString("id", builds.get(position).building.id);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private void setListeners(){

    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so builds is changed on the same thread as
     * the handler's updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // getMessage must be non-null here; events with any other message are ignored.
        if (event.getMessage().equals("updatePersonBuild")){
            builds.clear();
            // 重新从第一页加载，页码一并重置
            page = 1;
            Manager.getFocusBuildJson(this, LoginManager.getId(),"1");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so the handler no longer touches views or the list after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private BuildData buildData = new BuildData();

    @Override
    public void onBuildProgressLoaded(BuildData build) {
        // Kept as a field, but the handler reads the reply from the message object it is given.
        this.buildData = build;
        // A non-zero code or null data ends the load and keeps the list. A zero code with an empty object means
        // there are no more pages.
        if (buildData != null && buildData.code == 0) {
            if (!buildData.object.isEmpty()){
                page ++;
                handler.obtainMessage(1, build).sendToTarget();
            }else{
                handler.sendEmptyMessage(3);
            }
        }else {
            handler.sendEmptyMessage(2);
        }
    }
}
