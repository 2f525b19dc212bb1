/*
 * Shows deposit certificates for the ID card number from LoginManager as a paged, pull-to-refresh
 * list, and opens the house selection screen when a row is tapped. Pages are requested through
 * Manager. The reply comes back through onDepositListLoaded, which stores it and posts a message
 * code to messageHandler, where the list and its views are updated. The fragment keeps its own
 * accumulated list, object, and hands all of it to the adapter after each page, so a row position
 * indexes both lists alike. pageIndex holds the next page to fetch, and clearOnRefresh is set by
 * pull-to-refresh.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.PrimaryHouseActivity;
import bbs.one.com.ypf.bean.DesipotData;
import bbs.one.com.ypf.bean.DesipotObjData;
import bbs.one.com.ypf.listener.OnDepositListListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.ProgressHUD;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, OnDepositListListener,
        OnRecyclerViewItemClickListener {
    private static final String logTag = HomeFragment.class.getSimpleName();

    private SelectHouseActivity selectHouseActivity;
    private View rootView;
    private RecyclerView recyclerView;
    private HomeCertificateAdapter certificateAdapter;
    private ImageView backView;
    private RelativeLayout emptyLayout;

    private SmartRefreshLayout refreshLayout;

    /**
     * Holds the items of every page loaded so far. The adapter receives a copy, and click handling
     * indexes this list with adapter positions.
     */
    public List<DesipotObjData> object = new ArrayList<>();
    private ProgressHUD progressHud = null;
    /**
     * Next page number to request. It starts at 1 and rises by one after each non-empty page, so
     * once the first page has loaded, a load-more asks for page 2.
     */
    private int pageIndex = 1;
    private boolean clearOnRefresh = false;

    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that creates the fragment.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
            // Codes from onDepositListLoaded: 1 is a non-empty page, 2 is a null reply or a
            // non-zero code, and 3 is an empty page. Any message dismisses the HUD, and each of
            // the three codes ends both the refresh and the load-more animations.
            switch (msg.what) {
                case 1:
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    // Reads the depositData field that onDepositListLoaded assigned before
                    // posting. The whole accumulated list is passed on because addData replaces
                    // the adapter's contents.
                    object.addAll(depositData.object);
                    certificateAdapter.addData(object);
                    emptyLayout.setVisibility(View.GONE);
                    onListUpdated();
                    break;
                case 2:
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    // An empty page after earlier pages keeps the current list on screen. After a
                    // pull-to-refresh, object is already empty, so the adapter is emptied too and
                    // the empty view shown; clearOnRefresh is reset only in this branch. In both
                    // cases the no-more-data toast shows if the fragment is still attached.
                    if (!object.isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                    } else if (clearOnRefresh){
                        object.clear();
                        certificateAdapter.addData(object);
                        emptyLayout.setVisibility(View.VISIBLE);
                        clearOnRefresh = false;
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

    private void showProgress() {
        // Keeps one HUD: the first call creates it and later calls show it again.
        if (null == progressHud) {
            progressHud = ProgressHUD.show(getActivity(), "正在加载，请稍后...", true, true, null);
        } else {
            progressHud.show();
        }
    }

    private DesipotData depositData = new DesipotData();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SelectHouseActivity, or this cast throws ClassCastException. The
        // field is used for navigation and as the adapter's context.
        this.selectHouseActivity = (SelectHouseActivity) this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.select_house_home_fragment, container, false);
        Bundle arguments = getArguments();
        // Loads the first page unless the arguments carry isRefresh set to false; a missing bundle
        // or key counts as true. The HUD is shown either way and closes on the next handled
        // message.
        boolean isRefresh = true;
        if (null != arguments) {
            isRefresh = arguments.getBoolean("isRefresh", true);
        }
        this.setupViews(rootView);
        showProgress();
        this.initAdapter(isRefresh);
        return rootView;
    }

    private void setupViews (View rootView) {
        rootView.findViewById(R.id.the_pay_house).setOnClickListener(this);
        rootView.findViewById(R.id.certificate_of_deposit).setSelected(true);
        this.emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_content);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.certificate_of_deposit_list);
        this.backView = (ImageView) rootView.findViewById(R.id.iv_back);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_fresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the local list and rewinds to page 1 before requesting it. The adapter
                // keeps its old rows until a reply arrives, and clearOnRefresh lets an empty reply
                // clear them.
                object.clear();
                pageIndex = 1;
                clearOnRefresh = true;
                loadFirstPage();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests pageIndex, which onDepositListLoaded has already moved past the last
                // non-empty page.
                Manager.getDepositProveListJson(HomeFragment.this, LoginManager.getIdCardNo(), String.valueOf(pageIndex));
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.selectHouseActivity, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.backView.setOnClickListener(this);
    }

    private void initAdapter (boolean isRefresh) {
        this.certificateAdapter = new HomeCertificateAdapter(selectHouseActivity);
        // The anonymous listener set below replaces this one, because the setter keeps only the
        // latest listener, so row clicks never reach this fragment's own OnRecyclerViewItemClick.
        this.certificateAdapter.setOnRecyclerViewItemClickListener(this);
        this.recyclerView.setAdapter(certificateAdapter);
        if (isRefresh) {
            this.loadFirstPage();
        }
        // Both clickable row layouts come here. Status "1" opens PrimaryHouseActivity with the
        // quick-selection title, "2" and "3" open it with the priority-preselection title, and "0"
        // only shows a toast. An empty or other status does nothing. The row's buildingId,
        // identityId and openStatus go into the extras, and the titles match the labels the
        // adapter shows.
        this.certificateAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.certificate_of_deposit_item_layout:
                    case R.id.rl_quik_choise_house:
                        // position comes from the row's tag and indexes object, which lines up
                        // with the adapter's list because addData received it whole.
                        if (null != object && !object.isEmpty()) {
                            if (!TextUtils.isEmpty(object.get(position).openStatus)) {
                                String openStatus = object.get(position).openStatus;
                                if ("1".equals(openStatus)) {
                                    Intent intent  = new Intent();
                                    intent.setClass(getActivity(), PrimaryHouseActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("buildId", object.get(position).buildingId);
                                    bundle.putString("identityId", object.get(position).identityId);
                                    bundle.putString("openStatus", object.get(position).openStatus);
                                    bundle.putString("title", "快速选房");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if ("0".equals(openStatus)) {
                                    Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
                                } else if ("2".equals(openStatus)) {
                                    Intent intent  = new Intent();
                                    intent.setClass(getActivity(), PrimaryHouseActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("buildId", object.get(position).buildingId);
                                    bundle.putString("identityId", object.get(position).identityId);
                                    bundle.putString("openStatus", object.get(position).openStatus);
                                    bundle.putString("title", "优先预选");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if ("3".equals(openStatus)) {
                                    Intent intent  = new Intent();
                                    intent.setClass(getActivity(), PrimaryHouseActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("buildId", object.get(position).buildingId);
                                    bundle.putString("identityId", object.get(position).identityId);
                                    bundle.putString("openStatus", object.get(position).openStatus);
                                    bundle.putString("title", "优先预选");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadFirstPage() {
        // Always asks for page "1" and leaves pageIndex alone; pageIndex becomes 2 only when that
        // page comes back non-empty.
        Manager.getDepositProveListJson(HomeFragment.this, LoginManager.getIdCardNo(), "1");
    }

    @Override
    public void OnRecyclerViewItemClick(View view, int position) {
        view.getId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.selectHouseActivity.finishPage();
                break;
            case R.id.the_pay_house:
                // Each tap builds a new HomeBuyHouseFragment and hands it to the activity to show.
                HomeBuyHouseFragment homeBuyHouseFragment = new HomeBuyHouseFragment();
                selectHouseActivity.addFullContent(homeBuyHouseFragment);
                break;

            default:
                break;
        }
    }

    private void onListUpdated () {

    }

    @Override
    public void onDepositListLoaded(DesipotData desipotData) {
        // Stored before posting because the handler reads depositData.object for code 1. A null
        // reply or any code other than 0 becomes message 2, and pageIndex moves only on a
        // non-empty page.
        depositData = desipotData;
        if (null != desipotData && 0 == desipotData.code) {
            if (!desipotData.object.isEmpty()) {
                pageIndex ++;
                messageHandler.sendEmptyMessage(1);
            } else {
                messageHandler.sendEmptyMessage(3);
            }
        } else {
            messageHandler.sendEmptyMessage(2);
        }
    }
}
