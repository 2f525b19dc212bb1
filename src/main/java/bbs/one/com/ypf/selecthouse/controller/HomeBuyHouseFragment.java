/*
 * Shows the signed-in user's house orders in a list filtered by four tabs, and lets the user lock
 * a preselected house, remove a preselection, or open an order's QR code with a payment countdown.
 * Every list request goes through loadHouseList. Replies come back through the listener callbacks
 * (onMyHouseListLoaded, the two onCodeLoaded overloads, stopTierExt), which only post a message
 * code to messageHandler, where the adapter and dialogs are updated. Two lists of rows are kept:
 * houseListData is the last successful reply, and houseData is the copy given to the adapter. The
 * all-orders list is reloaded on first view, on screen-on, after a lock or removal succeeds, when
 * a QR countdown ends, and 4 seconds after an "initAllData" event. Receivers and the EventBus
 * subscription are registered in onCreate and must be released in onDestroy.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.MyHouseListData;
import bbs.one.com.ypf.bean.MyHouseListObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.listener.OnMyHouseListListener;
import bbs.one.com.ypf.listener.OnPushListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.DateUtil;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.MyReceiver;
import bbs.one.com.ypf.util.NetStateUtil;
import bbs.one.com.ypf.util.ToolUtils;
import bbs.one.com.ypf.view.PayChronometer;
import bbs.one.com.ypf.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的购房列表
 */

public class HomeBuyHouseFragment extends Fragment implements View.OnClickListener, OnCodeListener,
        OnCodeObjectListener, OnMyHouseListListener, OnPushListener, OnRecyclerViewItemClickListener {
    /**
     * Host activity, cast in onCreate; hostActivity below holds the same object.
     */
    private SelectHouseActivity activity;
    /**
     * Four tab containers; each shares a click case with one of the text buttons below.
     */
    private LinearLayout allLayout, yuxuanLayout, noPayLayout, payedLayout;
    private View rootView;
    private RecyclerView houseList;
    private HomeBuyHouseAdapter adapter;
    private List<MyHouseListObjData> houseItems;
    private ImageView backButton;
    private RelativeLayout emptyContent;
    private TextView allHouseButton, paidHouseButton, lockedHouseButton, changedHouseButton;
    private ViewPager pager;
    private View allIndicator, yuxuanIndicator, noPayIndicator, payedIndicator;
    private ProgressHUD loadingHud = null;
    /**
     * Rows currently shown by the adapter; item-click positions index into this list, and it is
     * cleared at each tab press.
     */
    private List<MyHouseListObjData> houseData = new ArrayList<>();
    /**
     * Set to 0 to 3 by onClick; stays -1 until a tab is pressed.
     */
    private int selectedTab = -1;
    private SelectHouseActivity hostActivity = null;
    private HomeBuyHousePagerFragment pagerFragment = null;
    private static final String[] TAB_TITLES = {"全部", "预选", "未支付", "已支付"};
    /**
     * Value of the "online" argument; "houseSource" makes the deposit button close the activity
     * instead of opening HomeFragment.
     */
    private String onlineSource = "";
    /**
     * House number captured when a lock or removal is confirmed, so the lock-success message (case
     * 4) can name it.
     */
    private String selectedHouseNo = "";
    /**
     * Receiver for the "SHA_RECEIVER_STOP" action, created with this fragment; the null check
     * keeps it from being registered twice.
     */
    private MyReceiver stopReceiver = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be matched by unregister in onDestroy; onEvent is then delivered on the main
        // thread.
        EventBus.getDefault().register(this);
        activity = (SelectHouseActivity) getActivity();
        houseItems = new ArrayList<>();
        hostActivity = (SelectHouseActivity) getActivity();
        if (stopReceiver == null) {
            stopReceiver = new MyReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("SHA_RECEIVER_STOP");
            getActivity().registerReceiver(stopReceiver, intentFilter);
        }
        // Screen-on receiver; it is registered on every onCreate and released in onDestroy.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        getActivity().registerReceiver(screenOnReceiver,intentFilter);

    }
    private BroadcastReceiver screenOnReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
                // Reloads with both filters empty, the all-orders query, whatever tab is currently
                // selected.
                loadHouseList("","");
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on this same activity in onCreate, so they are released
        // through it here.
        getActivity().unregisterReceiver(stopReceiver);
        getActivity().unregisterReceiver(screenOnReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The steps must stay in this order: setupViews finds houseList, the HUD is shown next,
        // then initAdapter attaches the adapter and starts the first load, whose reply dismisses
        // the HUD in messageHandler.
        rootView = inflater.inflate(R.layout.home_buy_house_fragment, container, false);
        setupViews(rootView);
        showLoading();
        initAdapter();
        return rootView;
    }

    /**
     * Creates the HUD on first use and re-shows the same instance after that, so at most one HUD
     * exists per fragment.
     */
    private void showLoading() {
        if (loadingHud == null) {
            loadingHud = ProgressHUD.show(getActivity(), "正在加载，请稍后...", true,
                    true, null);
        } else {
            loadingHud.show();
        }
    }

    private void setupViews(View view) {
        // Arguments are optional; without them onlineSource stays "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            onlineSource = bundle.getString("online", "");
        }
        allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
        yuxuanLayout = (LinearLayout) view.findViewById(R.id.ll_yuxuan);
        noPayLayout = (LinearLayout) view.findViewById(R.id.ll_no_pay);
        payedLayout = (LinearLayout) view.findViewById(R.id.ll_yi_pay);
        allIndicator = view.findViewById(R.id.vv_all);
        yuxuanIndicator = view.findViewById(R.id.vv_yuxuan);
        noPayIndicator = view.findViewById(R.id.vv_no_pay);
        payedIndicator = view.findViewById(R.id.vv_yi_pay);
        houseList = (RecyclerView) view.findViewById(R.id.buy_house_list);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        emptyContent = (RelativeLayout) view.findViewById(R.id.empty_content);
        // Both the layout tabs and the text buttons are routed to onClick, so either set switches
        // the tab.
        backButton.setOnClickListener(HomeBuyHouseFragment.this);
        view.findViewById(R.id.certificate_of_deposit).setOnClickListener(HomeBuyHouseFragment.this);
        view.findViewById(R.id.the_pay_house).setSelected(true);
        houseList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        houseList.setItemAnimator(new DefaultItemAnimator());
        allHouseButton = (TextView) view.findViewById(R.id.all_house_btn);
        paidHouseButton = (TextView) view.findViewById(R.id.already_pay_house_btn);
        allHouseButton.setOnClickListener(this);
        paidHouseButton.setOnClickListener(this);
        // The "all" button starts selected, matching the all-orders load started in initAdapter.
        allHouseButton.setSelected(true);
        lockedHouseButton = (TextView) view.findViewById(R.id.already_lock_house_btn);
        lockedHouseButton.setOnClickListener(this);
        changedHouseButton = (TextView) view.findViewById(R.id.already_change_house_btn);
        changedHouseButton.setOnClickListener(this);
        pager = (ViewPager) view.findViewById(R.id.vp_pager);
        allLayout.setOnClickListener(this);
        yuxuanLayout.setOnClickListener(this);
        noPayLayout.setOnClickListener(this);
        payedLayout.setOnClickListener(this);
        pager.setCurrentItem(0);

    }


    @Override
    public void onClick(View view) {
        // Each tab case sets selectedTab, clears houseData and, if a network is present, empties
        // the adapter and requests the list with an (orderStatus, payStatus) pair: tab 0 ("",""),
        // tab 1 ("","2"), tab 2 ("0","1"), tab 3 ("1","1"). Without a network only a toast is
        // shown and no request is made.
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finishPage();
                break;
            case R.id.certificate_of_deposit://用户查看定金凭证
                // With online = "houseSource" the whole activity is closed; any other value,
                // including "", adds a HomeFragment as full-screen content.
                if ((!TextUtils.isEmpty(onlineSource)) && "houseSource".equals(onlineSource)) {
                    getActivity().finish();
                } else {
                    HomeFragment homeFragment = new HomeFragment();
                    activity.addFullContent(homeFragment);
                }
                break;
            case R.id.ll_all://tab 0
            case R.id.all_house_btn://tab0
                selectedTab = 0;
                houseData.clear();
                if (!NetStateUtil.isNetConnetced()){
                    Toast.makeText(getActivity(),"当前无网络,请检查网络连接",Toast.LENGTH_SHORT).show();
                }else {
                    adapter.clearData();
                    loadHouseList("", "");
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.ll_yuxuan://tab1
            case R.id.already_lock_house_btn://tab1
                selectedTab = 1;
                houseData.clear();
                if (!NetStateUtil.isNetConnetced()){
                    Toast.makeText(getActivity(),"当前无网络,请检查网络连接",Toast.LENGTH_SHORT).show();
                }else {
                    adapter.clearData();
                    loadHouseList("", "2");
                    pager.setCurrentItem(1);
                }
                break;
            case R.id.ll_no_pay://tab2
            case R.id.already_change_house_btn://tab2
                selectedTab = 2;
                houseData.clear();
                if (!NetStateUtil.isNetConnetced()){
                    Toast.makeText(getActivity(),"当前无网络,请检查网络连接",Toast.LENGTH_SHORT).show();
                }else {
                    adapter.clearData();
                    loadHouseList("0", "1");
                    pager.setCurrentItem(2);
                }
                break;
            case R.id.ll_yi_pay://tab3
            case R.id.already_pay_house_btn://tab3
                selectedTab = 3;
                houseData.clear();
                if (!NetStateUtil.isNetConnetced()){
                    Toast.makeText(getActivity(),"当前无网络,请检查网络连接",Toast.LENGTH_SHORT).show();
                }else {
                    adapter.clearData();
                    loadHouseList("1", "1");
                    pager.setCurrentItem(3);
                }
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        // The adapter reports item clicks back to OnRecyclerViewItemClick, and the first
        // all-orders request is sent once it is attached.
        adapter = new HomeBuyHouseAdapter(activity);
        adapter.setOnRecyclerViewItemClickListener(HomeBuyHouseFragment.this);
        houseList.setAdapter(adapter);
        loadHouseList("", "");
    }

    /**
     * Requests the list for the signed-in user's ID card number; because this fragment is passed
     * as the listener, the reply arrives in onMyHouseListLoaded. Empty strings leave a filter
     * unset, as in the tab-0 call.
     */
    private void loadHouseList(String orderStatus, String payStatus) {
        Manager.getMyHouseListJson(HomeBuyHouseFragment.this, LoginManager.getIdCardNo(), orderStatus, payStatus);
    }

    @Override
    public void OnRecyclerViewItemClick(View view, int position) {
        // The QR icon always tries to show the QR code. The type button works from the row's
        // fields: with houseOrderType "2", isOpenBuild "1" asks to lock and "2" asks to remove the
        // preselection. With any other type, houseOrderStatus "0" or "2" shows the QR code.
        // Example: type "2" with isOpenBuild "1" opens "确认锁定该房源吗？" with type "1".
        switch (view.getId()) {
            case R.id.iv_ar_code:
                showQrCode(position);
                break;
            case R.id.btn_choise_type:
                // The empty check guards a list cleared by a tab press; position is still taken to
                // lie inside houseData.
                if ((!houseData.isEmpty()) && (!TextUtils.isEmpty(houseData.get(position).houseOrderType))) {
                    if ("2".equals(houseData.get(position).houseOrderType)) {
                        if (!TextUtils.isEmpty(houseData.get(position).isOpenBuild)) {
                            String lockStatus = houseData.get(position).isOpenBuild;
                            // Stored before the dialog opens so that case 4 in messageHandler can
                            // build its success text.
                            selectedHouseNo = houseData.get(position).houseNo;
                            if ("1".equals(lockStatus)) {
                                showConfirmDialog(position, "1", "确认锁定该房源吗？");
                            } else if ("2".equals(lockStatus)) {
                                showConfirmDialog(position, "2", "确认移除预选吗？");
                            }
                        }

                    } else {
                        if (!TextUtils.isEmpty(houseData.get(position).houseOrderStatus)) {
                            String orderStatus = houseData.get(position).houseOrderStatus;
                            if ("0".equals(orderStatus) || "2".equals(orderStatus)) {
                                showQrCode(position);
                            }
                        }
                    }
                }
                break;
        }
    }

    private String pendingOrderId = "";

    /**
     * Reads houseListData, the last reply, rather than houseData. The QR content is houseOrderId
     * followed by "&ypf". A countdown is computed only for status "0" or "2" with a deadline set.
     * A negative remainder is clamped to 0, and all other cases pass 0. Example: if calLastedTime
     * gives -30, lastedTime is 0. Nothing is shown if the order id is empty or the bitmap is null.
     */
    private void showQrCode(int position) {
        long lastedTime = 0;

        if (houseListData != null && houseListData.object != null && (!houseListData.object.isEmpty())) {
            if (!TextUtils.isEmpty(houseListData.object.get(position).houseOrderId)) {
                Bitmap qrBitmap = ToolUtils.Create2DCode(houseListData.object.get(position).houseOrderId + "&ypf");

                if (!TextUtils.isEmpty(houseListData.object.get(position).houseOrderStatus)) {
                    String orderStatus = houseListData.object.get(position).houseOrderStatus;
                    if ("0".equals(orderStatus) || "2".equals(orderStatus)) {
                        if (!TextUtils.isEmpty(houseListData.object.get(position).houseOrderDeadTime)) {
                            if ((DateUtil.calLastedTime(houseListData.object.get(position).houseOrderDeadTime) < 0)) {
                                lastedTime = 0;
                            } else {
                                lastedTime = DateUtil.calLastedTime(houseListData.object.get(position).houseOrderDeadTime);
                            }
                            Log.e("HouseLog", "倒计时时间为:" + lastedTime);
                        }
                    }
                }
                if (qrBitmap != null) {
                    showQrDialog(qrBitmap, lastedTime, position, qrValid);
                }
            }
        }
    }
    /**
     * Reads a string stored under key in the private "houseStatus" preferences; returns "" when
     * the key is missing. showQrDialog uses the order id as key.
     */
    public static  String getStatus(String key){
        return MyApplication.getInstance().getSharedPreferences("houseStatus",Context.MODE_PRIVATE).
                getString(key,"");
    }
    /**
     * Chronometer of the most recently opened QR dialog; case 8 in messageHandler hides it.
     */
    private PayChronometer payTimer = null;
    /**
     * True until case 8 marks the current order's countdown as stopped.
     */
    private boolean qrValid = true;

    /**
     * Builds a full-width, centered QR dialog, decides whether the countdown and the expired label
     * are visible, then starts the countdown from timer.
     */
    private void showQrDialog(Bitmap qrBitmap, long timer, int position, boolean isTrue) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_qr_code_layout, null);
        ImageView qrCodeImage = (ImageView) view.findViewById(R.id.iv_qr_code);
        TextView tvYishixiao = (TextView) view.findViewById(R.id.tv_yishixiao);
        payTimer = (PayChronometer) view.findViewById(R.id.pc_time);
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // The window padding and attributes are changed after show(), so the dialog spans the
        // screen width without the style's inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // For payWay "2", the timer and the expired label are both hidden. The stored status below
        // can show them again. The payWay is kept for the timer, since the list may be reloaded
        // while the dialog is open.
        final String payWay = houseListData.object.get(position).payWay;
        if ("2".equals(payWay)) {
            tvYishixiao.setVisibility(View.GONE);
            payTimer.setVisibility(View.GONE);
        }
        payTimer.setOnTimeCompleteListener(new PayChronometer.OnTimeCompleteListener() {
            // When the countdown ends, the expired label replaces the timer. For payWay "2" both
            // stay hidden and the dialog stays open. Any other payWay closes an open dialog and
            // reloads the all-orders list.
            @Override
            public void onTimeComplete(int position) {
                Log.e("HouseLog", "对话框里的实效了吗" + position);
                tvYishixiao.setVisibility(View.VISIBLE);
                payTimer.setVisibility(View.GONE);
                if ("2".equals(payWay)) {
                    tvYishixiao.setVisibility(View.GONE);
                    payTimer.setVisibility(View.GONE);
                }
                if (dialog != null && dialog.isShowing()) {
                    if (!"2".equals(payWay)) {
                        dialog.dismiss();
                        loadHouseList("", "");
                    }
                }
            }
        });
        //判断当前订单是否已经失效了
        String status=getStatus(houseListData.object.get(position).houseOrderId);
        // Runs after the payWay check, so a stored status wins: "false" hides both views, any
        // other non-empty value shows both, and "" leaves the earlier choice.
        if (!TextUtils.isEmpty(status)){
            if ("false".equals(status)){
                payTimer.setVisibility(View.GONE);
                tvYishixiao.setVisibility(View.GONE);
            }else {
                payTimer.setVisibility(View.VISIBLE);
                tvYishixiao.setVisibility(View.VISIBLE);
            }
        }

        // timer is the remainder from showQrCode, 0 when expired or when no deadline applies; the
        // countdown is started only after the listener above is attached.
        payTimer.initTime(timer,position);
        payTimer.reStart();
        if (qrBitmap != null) {
            qrCodeImage.setImageBitmap(qrBitmap);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event messageEvent) {
        if (messageEvent.getMessage().equals("initAllData")) {
            Log.e("HouseLog", "主页面.....................倒计时走完，刷新数据");
            Handler handler = new Handler();
            // 延时4秒后刷新数据
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left during the delay.
                    if (getActivity() == null) {
                        return;
                    }
                    // This fragment ignores "updateType" itself, because onEvent reacts only to
                    // "initAllData".
                    EventBus.getDefault().post(new Event("updateType"));
                    showLoading();
                    loadHouseList("", "");
                }
            }, 4000);
        }
    }
    /**
     * 确认锁定房源或移除预选
     */

    private void showConfirmDialog(int position, String type, String mMessage) {
        // Type "1" sends a lock request for the order with source "app"; any other type sends a
        // preselection removal. Either result comes back through the onCodeLoaded listeners, and
        // Cancel just closes the dialog.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_sure_lock_layout, null);
        TextView message = (TextView) contentView.findViewById(R.id.tv_mip);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnUpdate = (Button) contentView.findViewById(R.id.btn_update);
        message.setText(mMessage);
        // The order is taken now, since the list may be reloaded while the dialog is open.
        final String orderId = houseData.get(position).houseOrderId;
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("1")) {
                    Manager.getLockHouseTypeJson(HomeBuyHouseFragment.this, orderId, "app");
                    dialog.dismiss();
                } else {
                    Manager.getRemoveHouseYuxuanJson(HomeBuyHouseFragment.this, orderId);
                    dialog.dismiss();
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void showTipDialog(String mMessage, String mButtonName) {
        // Single-button notice; a null or empty message shows blank text, and the button only
        // closes the dialog.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lock_house_tip_layout, null);
        TextView message = (TextView) contentView.findViewById(R.id.tv_mip);
        if (!TextUtils.isEmpty(mMessage)) {
            message.setText(mMessage);
        } else {
            message.setText("");
        }
        RelativeLayout rlSure = (RelativeLayout) contentView.findViewById(R.id.rl_sure);
        TextView btnName = (TextView) contentView.findViewById(R.id.tv_sure);
        btnName.setText(mButtonName);
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.show();
        rlSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /***
     * 不可锁定
     */
    private void showSureTipDialog(String mMessage, String mButtonName) {
        // Same layout and behavior as showTipDialog; used for the over-limit and the
        // locking-forbidden results.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lock_house_tip_layout, null);
        TextView message = (TextView) contentView.findViewById(R.id.tv_mip);
        if (!TextUtils.isEmpty(mMessage)) {
            message.setText(mMessage);
        } else {
            message.setText("");
        }
        RelativeLayout rlSure = (RelativeLayout) contentView.findViewById(R.id.rl_sure);
        TextView btnName = (TextView) contentView.findViewById(R.id.tv_sure);
        btnName.setText(mButtonName);
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.show();
        rlSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void showMessageDialog(String mMessage) {
        // Both buttons only close the dialog; btn_update is relabelled "取消", so neither one starts
        // any action.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_check_update_layout, null);
        TextView message = (TextView) contentView.findViewById(R.id.tv_mip);
        if (!TextUtils.isEmpty(mMessage)) {
            message.setText(mMessage);
        } else {
            message.setText("");
        }
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnUpdate = (Button) contentView.findViewById(R.id.btn_update);
        btnUpdate.setText("取消");
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Listener callbacks send only a message code here, and all list and dialog updates happen in
     * this handler. The loading HUD is dismissed first for every code.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingHud != null && loadingHud.isShowing()) {
                loadingHud.dismiss();
            }
            // A reply that arrives after the screen was left has nothing to show on.
            if (getActivity() == null) {
                return;
            }
            // Codes: 1 list has rows, 2 empty or failed list, 3 house already locked by someone
            // else, 4 lock succeeded, 5 lock limit exceeded, 6 lock failed, 7 removal succeeded, 8
            // countdown stopped, 9 locking forbidden.
            switch (msg.what) {
                case 1:
                    houseData.clear();
                    // houseData is refilled from the last reply, and the adapter receives that
                    // same list instance.
                    houseData.addAll(houseListData.object);
                    adapter.update(houseData);
                    emptyContent.setVisibility(View.GONE);
                    break;

                case 2:
                    houseData.clear();
                    adapter.update(houseData);
                    // An empty or failed reply clears the rows and shows the empty view in their
                    // place.
                    emptyContent.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    showMessageDialog("来迟一步，房源已被别人锁定");
                    break;
                case 4:
                    showTipDialog("已为您成功锁定" + selectedHouseNo + "号房源\n请前往售楼处出示二维码支付定金", "确定");
                    // Reloads the all-orders list so the locked row shows its new state and QR
                    // code.
                    loadHouseList("", "");
                    break;
                case 5:
                    showSureTipDialog("锁定超限 ", "确定");
                    break;
                case 6:
                    showMessageDialog("锁定失败");
                    break;
                case 7:
                    Toast.makeText(getActivity(), "撤销成功", Toast.LENGTH_SHORT).show();
                    loadHouseList("", "");
                    break;
                case 8://倒计时结束后
                    // pendingOrderId was set in stopTierExt. The adapter stops that row's timer.
                    // If the order is in the last reply, the chronometer of the last opened QR
                    // dialog is hidden and qrValid becomes false.
                    adapter.stopTimer(pendingOrderId);
                    for (int i = 0; i < houseListData.object.size(); i++) {
                        if (pendingOrderId.equals(houseListData.object.get(i).houseOrderId)) {
                            //当前订单号
                            if (payTimer != null) {
                                payTimer.setVisibility(View.GONE);
                                qrValid = false;
                            }
                        }
                    }
                    break;
                case 9:
                    showSureTipDialog("禁止锁定房源 ", "确定");
                    break;
            }
        }

    };
    /**
     * Starts empty and is replaced only by a reply with code 0, so a failed load keeps the
     * previous rows for showQrCode and case 8.
     */
    private MyHouseListData houseListData = new MyHouseListData();

    @Override
    public void onMyHouseListLoaded(MyHouseListData data) {
        if (data != null && data.code == 0) {
            houseListData = data;
            if (!data.object.isEmpty()) {
                messageHandler.sendEmptyMessage(1);
            } else {
                messageHandler.sendEmptyMessage(2);
            }

        } else {
            messageHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCodeLoaded(CodeObj data) {
        if (data != null && data.code == 0) {
            if (data.object != null && !TextUtils.isEmpty(data.object.lockStatus)) {
                if (data.object.lockStatus.equals("0")) {

                    messageHandler.sendEmptyMessage(3);
                } else if (data.object.lockStatus.equals("1")) {

                    messageHandler.sendEmptyMessage(4);
                } else if (data.object.lockStatus.equals("2")) {
                    messageHandler.sendEmptyMessage(5);
                } else if (data.object.lockStatus.equals("3")) {
                    messageHandler.sendEmptyMessage(9);//禁止锁定房源
                } else if (data.object.lockStatus.equals("-1")) {
                    messageHandler.sendEmptyMessage(6);
                } else {
                    messageHandler.sendEmptyMessage(9);
                }
            }
        } else {
            messageHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onCodeLoaded(Code data) {
        if (data != null && data.code == 0) {
            messageHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void stopTierExt(String status, String houseOrderId) {
        Log.e("HouseLog", houseOrderId);
        pendingOrderId = houseOrderId;
        messageHandler.sendEmptyMessage(8);
    }

}
