/*
 * Shows the themes the user has liked as a paged list that grows at the bottom. The activity
 * passes itself to Manager.getPraiseThemeJson with a page number, and results come back through
 * onCommentariesLoaded. That callback stores the response in commentariesData, advances pageIndex
 * on a non-empty page, and posts a code to handler. The handler then appends the new page to
 * themeList, refreshes the adapter, or shows the no-data view. Tapping a row opens
 * ThemeDetailActivity with that theme's id.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.FindListAdaper;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.CommentariesData;
import bbs.one.com.ypf.bean.CommentariesObjData;
import bbs.one.com.ypf.listener.OnCommentariesListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/*
 *赞过的主题界面
 */
public class LikeThemeActivity extends BaseActivity implements View.OnClickListener,OnCommentariesListener{
    private ImageButton backButton; //回退
    private TextView titleView; //标题
    private RecyclerView recyclerView;  //列表视图
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout; //没有数据界面
    /**
     * Every non-empty page is appended here in load order. The adapter is built over this same
     * list, and item clicks index into it.
     */
    private List<CommentariesObjData> themeList = new ArrayList<>(); //主题集合
    private FindListAdaper adapter = null;
    /**
     * This is the next page to request. It starts at 1 to match the first request and grows by one
     * after each non-empty page, so after pages 1 and 2 load it is 3.
     */
    private int pageIndex = 1; //分页页数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_like_theme_layout);
        initViews();
        initListeners();
    }

    /*
     *初始化视图
     */
    private void initViews() {
        // The first request asks for page 1, matching pageIndex's start. If page 1 comes back
        // non-empty, the first load-more asks for page 2.
        Manager.getPraiseThemeJson(this,"1");
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        titleView.setText("赞过的主题");
        recyclerView = (RecyclerView) findViewById(R.id.rcv_show);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_show);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置item的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created once over themeList, so later updates only refresh it.
        if(adapter == null){
            adapter = new FindListAdaper(this,themeList);
            recyclerView.setAdapter(adapter);
        }
        refreshLayout.setEnableRefresh(false);   //不使用 下拉刷新,使用上拉加载更多,没有新数据到来
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // This requests whatever page pageIndex holds now. Only a non-empty result
                // advances pageIndex, so after a failed or empty load the next pull asks for the
                // same page again.
                Manager.getPraiseThemeJson(LikeThemeActivity.this,String.valueOf(pageIndex));
            }
        });
        //点击事件
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int postion) {
                // The position is one of the accumulated list the adapter shows.
                if(!themeList.isEmpty()){
                    String id = themeList.get(postion).themeId; //主题id
                    Intent it = new Intent();
                    // 指定intent要启动的类
                    it.setClass(LikeThemeActivity.this, ThemeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    it.putExtras(bundle);
                    // 启动一个新的Activity
                    startActivity(it);
                }

            }
        });
    }
    /*
     *初始化事件
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.upbanner2_goBack: //返回按钮
                this.finish();
                break;
        }
    }
    /**
     * This holds the latest response so the handler can read its object list. Every callback
     * replaces it, including a null one.
     */
    private CommentariesData commentariesData = new CommentariesData(); //最近一次加载的数据
    @Override
    public void onCommentariesLoaded(CommentariesData dataBase) {
        commentariesData = dataBase;
        // Success needs a non-null response with code 0. Anything else, including null, posts
        // message 2. A successful but empty page marks the end of the list and posts message 3.
        if(dataBase != null && dataBase.code == 0){
            if(!dataBase.object.isEmpty()){
                pageIndex++;
                handler.sendEmptyMessage(1);
            }else { //没有更多的数据了
                handler.sendEmptyMessage(3);
            }
        }else{
            handler.sendEmptyMessage(2);
        }
    }
    /**
     * The Handler is built without a Looper argument, so it binds to the thread that creates the
     * activity. All list and view changes below therefore run there, whichever thread delivered
     * the callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Each case ends the load-more animation first so the footer leaves its
                    // loading state.
                    refreshLayout.finishLoadmore();
                    // New items go after the earlier pages rather than replacing them.
                    themeList.addAll(commentariesData.object);
                    adapter.update(themeList);
                    break;
                case 2:
                    // A failed load keeps every theme shown so far.
                    refreshLayout.finishLoadmore();
                    adapter.update(themeList);
                    break;
                case 3:
                    refreshLayout.finishLoadmore();
                    // The no-data view appears only when no theme has been loaded at all. An empty
                    // later page keeps the existing list on screen.
                    if(themeList.isEmpty()){
                        noDataLayout.setVisibility(View.VISIBLE);
                    }else{
                        noDataLayout.setVisibility(View.GONE);
                    }
                    Toast.makeText(LikeThemeActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
