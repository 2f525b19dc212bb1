/*
 * Lists the house types for one building and identity, page by page, and passes the chosen one on
 * to TypeChoiseHouseActivity. initView reads the extras, works out listType, and asks Manager for
 * page "1" with this activity as the OnMyHouseTypeListener. onMyHouseTypeLoaded stores the reply
 * in houseData and posts message 1 or 2. The handler closes the loading dialog, and on success
 * updateHouseViews fills the header, appends the page to houseTypes and advances page. The chosen
 * house type is handed over through MyApplication, while ids go in the intent.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.HouseTypeListData;
import bbs.one.com.ypf.bean.MyHouseData;
import bbs.one.com.ypf.listener.OnMyHouseTypeListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.selecthouse.controller.PrimaryHouseAdapter;
import bbs.one.com.ypf.view.ProgressHUD;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 预选房源
 */

public class PrimaryHouseActivity extends BaseActivity implements View.OnClickListener, OnMyHouseTypeListener {
    // 返回按钮
    private ImageButton backButton;
    // 标题布局
    private TextView titleView;
    // 注意事项按钮
    private ImageView calendarIcon;
    // 房源列表
    private RecyclerView recyclerView;
    // 房源适配器
    private PrimaryHouseAdapter adapter = null;
    // 房源数据列表
    private List<HouseTypeListData> houseTypes = new ArrayList<>();
    // 楼盘名称
    private TextView buildNameView;
    // 可选房源数量
    private TextView houseCountView;
    // 刷新控件
    private SmartRefreshLayout refreshLayout;
    // 楼盘ID
    private String buildId = "";
    // 用户身份ID
    private String identityId = "";
    // 分页大小
    private int pageSize = 10;
    // 页数
    private int page = 1;
    // 列表类型
    private String listType = "";
    // 标题
    private String title  = "";
    // 加载框
    private ProgressHUD progressHud = null;
    // 开放状态
    private String openStatus = "";

    /**
     * 主线程执行任务
     */
    private Handler handler = new Handler() {
        // Message 1 means houseData holds a non-null reply with code 0 and a non-empty
        // houseTypeList. Message 2 covers every other reply and only stops the load-more
        // animation, leaving the list and header as they were.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }

            switch (msg.what) {
                case 1:
                    refreshLayout.finishLoadmore();
                    updateHouseViews();
                    break;
                case 2:
                    refreshLayout.finishLoadmore();
                    break;
            }
        }
    };
    // 数据源
    private MyHouseData houseData = new MyHouseData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_primary_house_layout);
        // The dialog is shown before initView so it covers the first request. The handler
        // dismisses it on the reply, whichever kind it is.
        showLoading();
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

    // 初始化视图
    private void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getString returns null for a missing key, so a missing extra turns these
            // fields from "" into null. TextUtils.isEmpty below treats null and "" the same way.
            buildId = getIntent().getExtras().getString("buildId");
            identityId = getIntent().getExtras().getString("identityId");
            openStatus = getIntent().getExtras().getString("openStatus");
            title = getIntent().getExtras().getString("title");
        }

        // listType becomes "1" when openStatus is "1" and "2" for any other non-empty status such
        // as "0". It stays "" when openStatus is empty or missing.
        if (!TextUtils.isEmpty(openStatus)) {
            if ("1".equals(openStatus)) {
                listType = "1";
            } else{
                listType = "2";
            }
        }

        // The first request always asks for page "1" with pageSize 10. page stays 1 until a
        // successful reply moves it to 2, so the first load more asks for page 2.
        Manager.getMyHouseTypeListJson(this, buildId, identityId, listType, String.valueOf(pageSize), "1");

        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        calendarIcon = (ImageView) findViewById(R.id.iv_caleadar);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_list);
        buildNameView = (TextView) findViewById(R.id.tv_build_name);
        houseCountView = (TextView) findViewById(R.id.tv_is_num_house);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_fresh);

        // The pull-to-refresh gesture is turned off here, so load more is how further pages are
        // fetched.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // This uses the current page, which only advances in updateHouseViews. After an
                // empty or failed reply, the same page is requested again.
                Manager.getMyHouseTypeListJson(PrimaryHouseActivity.this, buildId, identityId, listType, String.valueOf(pageSize), String.valueOf(page));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // houseTypes is cleared before the page-1 request, so that reply starts a new list
                // instead of being appended to the old rows.
                if (!houseTypes.isEmpty()) {
                    houseTypes.clear();
                }

                Manager.getMyHouseTypeListJson(PrimaryHouseActivity.this, buildId, identityId, listType, String.valueOf(pageSize), "1");
            }
        });

        // This layout manager always reports that vertical scrolling is possible.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        // The title bar's image view is shown with the notice icon, and tapping it opens
        // showTipDialog.
        calendarIcon.setVisibility(View.VISIBLE);
        calendarIcon.setImageResource(R.drawable.icon_zhuyi);

        // A missing or empty title extra falls back to the default title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
           titleView.setText("预选房源");
        }

        // adapter is null the first time, so it is created here without data. It gets houseTypes
        // through update calls in updateHouseViews.
        if (adapter == null) {
            adapter = new PrimaryHouseAdapter(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.update(houseTypes);
        }

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, int tag) {
                switch (v.getId()) {
                    case R.id.btn_choise_type: // 去选房
                        // 传递选房数据
                        Intent intent = new Intent();
                        // tag indexes the accumulated houseTypes shown by the adapter.
                        if (tag >= 0 && tag < houseTypes.size()) {
                            // The chosen item is stored app-wide under "hData". If tag is out of
                            // range, nothing is stored, but the next screen still opens.
                            HouseTypeListData houseTypeData = houseTypes.get(tag);
                            // 全局传输数据
                            MyApplication.getInstance().putExtralsObj("hData", houseTypeData);
                        }
                        // 跳转户型选房页面
                        intent.setClass(PrimaryHouseActivity.this, TypeChoiseHouseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identityId", identityId);
                        // The buildId from the latest reply is preferred. The extra is used when
                        // there is no reply object, for example when the last callback delivered
                        // null.
                        bundle.putString("buildId", houseData != null && houseData.object != null ? houseData.object.buildId : buildId);
                        bundle.putString("openStatus", openStatus);
                        intent.putExtras(bundle);
                        startActivity(intent);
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
        calendarIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                finish();
                break;
            case R.id.iv_caleadar: // 注意
                showTipDialog();
                break;
        }
    }

    /**
     * 显示提示注意事项对话框
     */
    private void showTipDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_primary_tip_layout, null);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        // Each tap builds a new dialog from a freshly inflated layout, and its cancel view
        // dismisses it.
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);

        dialog.show();

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window attributes are changed after show(). Zero decor padding and MATCH_PARENT
        // width let the dialog span the full width, centred.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * 更新房屋信息
     */
    private void updateHouseViews() {
        // If the reply has no object or the value is empty, the header is set to empty text, so a
        // value from an earlier reply does not remain.
        if (houseData.object != null && !TextUtils.isEmpty(houseData.object.buildName)) {
            buildNameView.setText(houseData.object.buildName);
        } else {
            buildNameView.setText("");
        }

        if (houseData.object != null && !TextUtils.isEmpty(houseData.object.chooseHousesCount)) {
            // For example, a count of "12" produces the text "可选12套房源".
            houseCountView.setText("可选" + houseData.object.chooseHousesCount + "套房源");
        } else {
            houseCountView.setText("");
        }

        // This runs only for message 1, where onMyHouseTypeLoaded has already checked that
        // houseTypeList is non-empty. Example: pages of 10 and 4 items leave houseTypes with 14
        // entries and page at 3.
        if (adapter != null) {
            refreshLayout.finishLoadmore();
            houseTypes.addAll(houseData.object.houseTypeList);
            adapter.update(houseTypes);
            page++;
        }
    }

    @Override
    public void onMyHouseTypeLoaded(MyHouseData myHouseData) {
        // houseData is replaced even by null. updateHouseViews reads it only for message 1, and
        // the item click checks it for null before using its buildId.
        houseData = myHouseData;

        if (myHouseData != null &&
                myHouseData.code == 0 &&
                !myHouseData.object.houseTypeList.isEmpty()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }

    }
}
