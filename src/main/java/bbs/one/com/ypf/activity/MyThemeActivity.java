/*
 * Shows the signed-in user's themes as a list that grows one page at a time. initView shows a
 * loading dialog and asks Manager for page "1", passing this activity as the OnIndexThemeListener.
 * It also wires up the list, load more and row clicks. onIndexThemeLoaded stores the reply in
 * themeData, moves page forward on success and posts message 1 or 2 to the handler. The handler
 * closes the dialog, stops the load-more animation, and then either appends the page or shows the
 * empty view with a toast. Tapping a row opens ThemeDetailActivity with that row's id.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.IndexThemeAdaper;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.IndexThemeData;
import bbs.one.com.ypf.bean.IndexThemeObjData;
import bbs.one.com.ypf.listener.OnIndexThemeListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.ProgressHUD;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的主题页面
 */
public class MyThemeActivity extends BaseActivity implements View.OnClickListener, OnIndexThemeListener {
    // 返回上一界面
    private ImageButton backButton;
    // 标题布局
    private TextView titleView;
    // 我的主题列表展示控件
    private RecyclerView recyclerView;
    // 主题列表适配器
    private IndexThemeAdaper adapter = null;
    // 列表数据源
    private List<IndexThemeObjData> themeList = new ArrayList<>();
    // 刷新加载布局控件
    private SmartRefreshLayout refreshLayout;
    // 用户ID
    private String userId = "";
    // 页码
    private int page = 1;
    // 加载中
    private ProgressHUD progressHud = null;
    /**
     * 主线程执行任务
     */
    private Handler handler = new Handler() {
        // Message 1 means themeData holds a non-null reply with code 0 and a non-empty object
        // list. Message 2 covers a null reply, a nonzero code or an empty page.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }

            switch (msg.what) {
                case 1:
                    // Both branches call finishLoadmore, so the footer animation stops whether or
                    // not rows arrived.
                    refreshLayout.finishLoadmore();
                    // Rows are appended, not replaced. themeData must already hold the new page,
                    // which holds because onIndexThemeLoaded assigns it before sending the
                    // message.
                    themeList.addAll(themeData.object);
                    adapter.update(themeList);
                    break;
                case 2:
                    refreshLayout.finishLoadmore();
                    // 判断列表数据
                    if (themeList.isEmpty()) {
                        // The empty view appears only when no page has loaded yet. After the first
                        // page, an empty reply only shows the toast.
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }

                    Toast.makeText(MyThemeActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private RelativeLayout noDataLayout;
    // 数据源
    private IndexThemeData themeData = new IndexThemeData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_theme);
        initView();
        setListeners();
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        if (progressHud == null) {
            progressHud = ProgressHUD.show(this, "正在加载，请稍后...", true, true, null);
        } else {
            progressHud.show();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The handler dismisses this dialog on the first reply of either kind.
        showLoading();

        // If LoginManager has no id, userId stays "" and is still sent with every request.
        if (!TextUtils.isEmpty(LoginManager.getId())) {
            userId = LoginManager.getId();
        }

        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_content);

        titleView.setText("我的主题");


        // 我的主题
        Manager.getUserAttentionThemeJson(this, userId, userId, "1");
        // The request above goes out before these views are looked up. This works because its
        // result reaches them only through the handler, whose message runs after onCreate returns.
        recyclerView = (RecyclerView) findViewById(R.id.rcv_he_theme);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_show);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter starts null, so on this first pass it is built around themeList, and each later
        // update passes that same list.
        if (adapter == null) {
            adapter = new IndexThemeAdaper(this, themeList);
            recyclerView.setAdapter(adapter);
        }

        // Pull-to-refresh is off, so the list only grows through load more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page becomes 2 after the first non-empty reply and rises by one for each further
                // non-empty page. A failed or empty reply leaves it unchanged, so the next load
                // more asks for the same page again.
                Manager.getUserAttentionThemeJson(MyThemeActivity.this, userId, userId, String.valueOf(page));
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

            @Override
            public void OnRecyclerViewItemClick(View v, int tag) {
                switch (v.getId()) {
                    case R.id.rl_theme_detail:

                        // 跳转主题详情
                        if (!themeList.isEmpty()) {
                            // tag is used as an index into themeList. The row's id is sent to
                            // ThemeDetailActivity under the key "id".
                            String topicId = themeList.get(tag).id;
                            Intent intentDetatil = new Intent();
                            intentDetatil.setClass(MyThemeActivity.this, ThemeDetailActivity.class);
                            Bundle mbundle = new Bundle();
                            mbundle.putString("id", topicId);
                            intentDetatil.putExtras(mbundle);
                            startActivity(intentDetatil);
                        }
                        break;
                }
            }
        });


    }

    /**
     * 设置监听
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.upbanner2_goBack: // 返回
                finish();
                break;
        }
    }

    @Override
    public void onIndexThemeLoaded(IndexThemeData indexThemeData) {
        // themeData is replaced even by null, but the handler reads it only for message 1, which
        // requires a non-null, non-empty reply.
        themeData = indexThemeData;

        if (indexThemeData != null &&
                indexThemeData.code == 0 &&
                !indexThemeData.object.isEmpty()) {
            // page is advanced before the message is sent. Example: the first non-empty reply
            // moves page from 1 to 2, and the next load more asks for 2.
            page++;
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
