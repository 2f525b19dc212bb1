/*
 * Lists the topics of the user whose id arrives in the fragment arguments, paged through
 * load-more. Requests go out through Manager with this fragment as the OnIndexThemeListener.
 * onIndexThemeLoaded stores each reply in themeData and posts a numbered message to handler, which
 * then appends to, keeps or ends the list on the handler's thread. themes is shared by the
 * handler, the adapter and the item click listener. page holds the next page number to request.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.ThemeDetailActivity;
import bbs.one.com.ypf.adapter.IndexThemeAdaper;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.IndexThemeData;
import bbs.one.com.ypf.bean.IndexThemeObjData;
import bbs.one.com.ypf.listener.OnIndexThemeListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 他的话题Fragment
 */
public class HeThemeFragment extends BaseFragment implements OnIndexThemeListener{
    private IndexThemeAdaper adapter = null;
    private List<IndexThemeObjData> themes = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;

    /**
     * Replaced by the "userId" argument when arguments exist; stays empty otherwise.
     */
    private String userId = "";
    /**
     * Next page to request. It starts at 1 and grows by one after each non-empty reply, so after
     * the first page arrives a load-more asks for "2".
     */
    private int page = 1;
    /**
     * True until the user first triggers load-more and never set back to true, so error replies
     * after that keep the list.
     */
    private boolean firstPage = true;

    /**
     * Built with the looper of the thread that constructs the fragment, so list and view updates
     * run there whichever thread the Manager callback uses.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Reads the shared themeData field rather than the message. It holds the reply
                    // that posted this message as long as no newer reply has overwritten it first.
                    themes.addAll(themeData.object);
                    adapter.update(themes);
                    refreshLayout.finishLoadmore();
                    break;
                case 2:
                    // An error reply empties the list only before any load-more; later errors
                    // leave the loaded topics in place.
                    if (firstPage) {
                        themes.clear();
                    }
                    adapter.update(themes);
                    refreshLayout.finishLoadmore();
                    break;
                case 3:
                    // The empty view replaces the list only when the very first page came back
                    // empty.
                    if (firstPage && themes.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    refreshLayout.finishLoadmore();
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
        View view = inflater.inflate(R.layout.fragment_he_theme, container, false);
        injectViews(view);
        setListeners();
        return view;
    }

    private void injectViews(View view){
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("userId");
            Log.e("aewei",userId +"------------------>");
        }
        // The first request is skipped when themes already holds topics, for example when the view
        // is rebuilt on the same fragment instance. It asks for page "1" directly while page is
        // still 1.
        if (themes.isEmpty()) {
            Manager.getUserAttentionThemeJson(this, LoginManager.getId(),userId,"1");
        }
        recyclerView = (RecyclerView)view.findViewById(R.id.rcv_he_theme);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.srl_show);
        emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                firstPage = false;
                // Sends page as advanced by onIndexThemeLoaded after each non-empty reply.
                Manager.getUserAttentionThemeJson(HeThemeFragment.this,LoginManager.getId(),userId,String.valueOf(page));
            }
        });
        // Kept across view rebuilds and sharing the themes list, so it shows whatever the handler
        // has loaded.
        if (adapter == null) {
            adapter = new IndexThemeAdaper(getActivity(), themes);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                switch (view.getId()){
                    case R.id.rl_theme_detail:
                        // position indexes themes directly, so this relies on the adapter showing
                        // this same list.
                        if (!themes.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ThemeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", themes.get(position).id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    private void setListeners(){

    }

    /**
     * Overwritten by each reply and null after a null reply. A null reply only leads to message 2,
     * which does not read this field.
     */
    private IndexThemeData themeData = new IndexThemeData();

    @Override
    public void onIndexThemeLoaded(IndexThemeData data) {
        this.themeData = data;
        // A non-zero code or null data clears the list before any load-more. A zero code with an empty object means
        // there are no more pages.
        if (themeData != null && themeData.code == 0) {
            if (!themeData.object.isEmpty()){
                page ++;
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(3);
            }
        }else {
            handler.sendEmptyMessage(2);
        }
    }
}
