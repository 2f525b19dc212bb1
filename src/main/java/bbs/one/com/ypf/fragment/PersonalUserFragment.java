/*
 * Shows the users the logged-in user follows as a paged list, and a tap on an item cancels
 * following that user. Manager results return through onFocusUserLoaded and onCodeLoaded, which
 * only choose a message code for the handler. The handler then changes userList, the adapter and
 * the views. page is the next page to request: loadFocusUsers resets it to 1, and each non-empty
 * successful load adds one. A successful cancel, or an updatePersonUser event, clears the list and
 * reloads from page 1, and the cancel also posts updatePersonalNum.
 */
package bbs.one.com.ypf.fragment;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.AttentionUserAdapter;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.FocusUserData;
import bbs.one.com.ypf.bean.FocusUserObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnFocusUserListener;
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
 * 个人主页-关注用户
 */
public class PersonalUserFragment extends BaseFragment implements OnCodeListener, OnFocusUserListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;
    private AttentionUserAdapter adapter = null;
    private List<FocusUserObjData> userList = new ArrayList<>();
    /**
     * Next page for load-more. For example, after pages 1 and 2 load with items it is 3; an empty
     * page leaves it unchanged.
     */
    private int page = 1;

    /**
     * Handles these codes: 1 a non-empty page carried in msg.obj, 2 a successful cancel, 3 a
     * failed cancel, 4 a failed or null load, and 5 an empty page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The message carries the page it was sent for. userList keeps every loaded
                    // page and is what the adapter shows, because click positions index into it.
                    userList.addAll(((FocusUserData) msg.obj).object);
                    adapter.update(userList);
                    noDataLayout.setVisibility(View.GONE);
                    refreshLayout.finishLoadmore();
                    break;
                case 2:
                    //取消关注成功，刷新关注和粉丝
                    EventBus.getDefault().post(new Event("updatePersonalNum"));
                    // Clearing first stops page 1 from being appended after the old items, which
                    // still include the user just removed.
                    userList.clear();
                    loadFocusUsers();
                    break;
                case 3:
                    // The fragment may be detached when the message arrives, and Toast needs the
                    // activity as its context.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    // A failed load keeps the users already shown.
                    adapter.update(userList);
                    refreshLayout.finishLoadmore();
                    break;
                case 5:
                    refreshLayout.finishLoadmore();
                    // The no-data layout appears only when nothing is loaded at all; an empty
                    // later page just ends paging with a toast.
                    if (userList.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        adapter.update(userList);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Holds the latest load response, replaced on every callback, including a null one.
     */
    private FocusUserData userData = new FocusUserData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_user, container, false);
        // The view can be recreated for the same fragment instance, and EventBus throws when a
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        injectViews(view);
        afterViewCreated();
        return view;
    }

    private void injectViews(View view) {
        // The request goes out before the views are found; only handleMessage touches them.
        loadFocusUsers();
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_topics);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_show);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_no_data_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Kept across view recreation, so the same adapter and userList are attached to the new
        // RecyclerView.
        if (adapter == null) {
            adapter = new AttentionUserAdapter(getActivity(), userList);
        }
        recyclerView.setAdapter(adapter);
        // Only load-more is enabled; reloads from page 1 come from a cancel or from the update
        // event.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page held in page, which the previous successful non-empty load
                // advanced.
                Manager.getFocusUserJson(PersonalUserFragment.this, LoginManager.getId(), String.valueOf(page));
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                //取消关注
                if (!userList.isEmpty()
                        && userList.get(position) != null
                        && !TextUtils.isEmpty(userList.get(position).id)) {
                    // Any tap on an item cancels following. The checks above skip an empty list,
                    // null entries and users with no id, and the result comes back in
                    // onCodeLoaded.
                    Manager.getCancelUserJson(PersonalUserFragment.this, userList.get(position).id);
                }
            }
        });

    }

    private void loadFocusUsers() {
        // Resets paging before asking for page 1, so the next load-more asks for page 2 once this
        // load succeeds.
        page = 1;
        Manager.getFocusUserJson(this, LoginManager.getId(), "1");
    }

    private void afterViewCreated() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, keeping the subscription for the fragment's
        // whole life.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // An updatePersonUser event posted elsewhere forces a reload from page 1.
        if (event.getMessage().equals("updatePersonUser")) {
            userList.clear();
            loadFocusUsers();
        }
    }

    @Override
    public void onCodeLoaded(Code code) {
        // Any failure, including a null code, shows the cancel-failed toast and leaves the list
        // unchanged.
        if (code != null && code.code == 0) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFocusUserLoaded(FocusUserData focusUserData) {
        // Only routes the response to a message code; list and view changes stay in the handler.
        this.userData = focusUserData;
        if (userData != null && userData.code == 0) {
            if (!userData.object.isEmpty()) {
                // Raised before the page is appended, so a load-more fired meanwhile already asks
                // for the following page.
                page++;
                handler.obtainMessage(1, userData).sendToTarget();
            } else {
                handler.sendEmptyMessage(5);
            }
        } else {
            handler.sendEmptyMessage(4);
        }
    }
}
