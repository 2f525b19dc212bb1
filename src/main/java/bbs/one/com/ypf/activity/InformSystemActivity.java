/*
 * Loads and lists system notices of the type given in the "noticeType" extra. initViews shows a
 * progress HUD and starts the request through Manager, and the result arrives through
 * onInfomationLoaded, which stores it in informationData and posts message 1 (items present) or 2
 * (nothing). The main-thread handler always dismisses the HUD, then either appends the items to
 * informList and refreshes the adapter, or shows the no-data placeholder if the list is still
 * empty.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.InformDetailAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.InformationData;
import bbs.one.com.ypf.bean.InformationObjData;
import bbs.one.com.ypf.listener.OnInformationListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class InformSystemActivity extends BaseActivity implements OnClickListener,OnInformationListener {
    private ImageButton backButton;
    private TextView titleView;
    private RelativeLayout noDataLayout;
    private RecyclerView recyclerView;
    /**
     * Stays empty only when the intent has no extras; getString yields null if extras exist
     * without the key.
     */
    private String noticeType ="";
    private ProgressHUD progressHud;
    private InformDetailAdapter adapter = null;
    private List<InformationObjData> informList = new ArrayList<>();
    /**
     * Messages are handled after initViews returns, because sendEmptyMessage always queues them,
     * so noDataLayout and adapter are already assigned when they are used.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed on every message, so the HUD closes on both the success and the empty
            // result.
            if(progressHud != null && progressHud.isShowing()){
                progressHud.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // Appends rather than replacing, so each delivered result adds to the items
                    // already shown.
                    informList.addAll(informationData.object);
                    adapter.update(informList);
                    break;
                case 2:
                    // The placeholder appears only when nothing has been loaded so far; earlier
                    // items stay visible after a later empty result.
                    if(informList.isEmpty()){
                        noDataLayout.setVisibility(View.VISIBLE);
                    }else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Replaced by onInfomationLoaded before message 1 is sent; the handler reads its object list.
     */
    private InformationData informationData = new InformationData();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_inform_system_layout);

        initViews();
        bindListeners();
    }

    /**
     * Creates the HUD on the first call and shows the same instance again on later calls.
     */
    private void showProgress() {
        if ( progressHud == null) {
            progressHud = ProgressHUD.show(this, "正在加载，请稍后...", true,
                    true, null);
        } else {
            progressHud.show();
        }
    }

    private void initViews() {
        if(getIntent()!=null && getIntent().getExtras() !=null){
            noticeType = getIntent().getExtras().getString("noticeType");
        }
        showProgress();
        // The request is started before the views are looked up; any reply is handled through the
        // handler, which runs only after this method finishes.
        Manager.getInformationDetailJson(this,noticeType);
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_content);
        recyclerView = (RecyclerView) findViewById(R.id.rc_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        titleView.setText("系统通知");
        // Creates the adapter once, sharing informList with it.
        if(adapter ==null){
            adapter = new InformDetailAdapter(this, informList);
            recyclerView.setAdapter(adapter);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.upbanner2_goBack:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onInfomationLoaded(InformationData data) {
        informationData = data;
        if(data !=null && data.object !=null && !data.object.isEmpty()){
            handler.sendEmptyMessage(1);
        }else {
            handler.sendEmptyMessage(2);
        }
    }
}
