/*
 * Shows the list of system notices, fetched in one request made when the view is created, and
 * opens InformSystemActivity for the type of the tapped notice. onInfomationLoaded stores the
 * response in infoData, then posts code 1 when it has items or 2 otherwise. The handler then puts
 * the list into the adapter or shows the no-data layout. There is no paging or refresh, so a new
 * list arrives only when the view is created again.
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

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.InformSystemActivity;
import bbs.one.com.ypf.adapter.RemindAdapter;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.InformationData;
import bbs.one.com.ypf.bean.InformationObjData;
import bbs.one.com.ypf.listener.OnInformationListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒页面
 */
public class RemindFragment extends BaseFragment implements OnInformationListener {

    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;
    private RemindAdapter adapter = null;
    /**
     * Starts empty and is replaced by the loaded list in handleMessage; the click handler reads
     * positions from it.
     */
    private List<InformationObjData> infoList = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reads infoData rather than msg.obj, relying on onInfomationLoaded to set the
                // field before posting.
                case 1:
                    adapter.update(infoData.object);
                    // Points infoList at the list given to the adapter, so the click handler
                    // indexes the same items the rows show.
                    infoList = infoData.object;
                    noDataLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // Only the no-data layout changes; any list shown earlier stays in the
                    // adapter.
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    //获取系统消息
    private InformationData infoData = new InformationData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_remind, container, false);
        injectViews(view);
        afterViewCreated();
        return view;
    }

    private void injectViews(View view) {
        // Fired before the views are looked up; the result reaches them only through
        // handleMessage.
        Manager.getInformationListJson(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_topics);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_no_data_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (adapter == null) {
            adapter = new RemindAdapter(getActivity(), infoList);
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                // Before any load, infoList is empty and taps are ignored.
                if (!infoList.isEmpty()) {
                    //进入系统消息
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InformSystemActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped notice's noticeType is the only extra passed to
                    // InformSystemActivity.
                    bundle.putString("noticeType", infoList.get(position).noticeType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void afterViewCreated() {

    }

    @Override
    public void onInfomationLoaded(InformationData informationData) {
        this.infoData = informationData;
        // A null response, a null list and an empty list all count as no data.
        if (infoData != null && infoData.object != null && !infoData.object.isEmpty()) {
            //显示内容
            handler.sendEmptyMessage(1);
        } else {
            //显示无数据
            handler.sendEmptyMessage(2);
        }
    }
}
