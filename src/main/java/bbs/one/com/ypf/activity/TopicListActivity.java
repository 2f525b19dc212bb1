/*
 * Lists discussion topics for the province of the current city and lets the user open a topic or
 * follow and unfollow it. Loading is a chain: initViews asks Manager for the province id of
 * TempData.city. The id reply posts 4, and the handler then requests page "1" of topics for that
 * id. The topic reply posts 1 to fill the adapter. Follow or unfollow replies reach onCodeLoaded,
 * and success posts 2, which restarts the whole chain so the list shows the new follow state.
 * Callbacks only store their data and post codes; the handler does the work.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.TopicListAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.ProvinceData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.bean.TopicListData;
import bbs.one.com.ypf.bean.TopicListObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnQueryPrivinceIdListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.listener.OnTopicListListener;
import bbs.one.com.ypf.manager.Manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注话题
 */
public class TopicListActivity extends BaseActivity implements View.OnClickListener, OnCodeListener, OnQueryPrivinceIdListener, OnTopicListListener {

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    /**
     * 搜索按钮
     */
    private ImageView searchView;

    /**
     * 话题列表
     */
    private RecyclerView recyclerView;

    /**
     * Created once in initViews over the initial empty topicList, then refreshed through update().
     */
    private TopicListAdapter topicAdapter = null;
    /**
     * Backs click lookups by position; handler case 1 replaces it with the loaded list so
     * positions match what the adapter shows.
     */
    private List<TopicListObjData> topicList = new ArrayList<>();

    /**
     * Codes: 1 show loaded topics, 2 reload after a follow change, 3 failure toast, 4 fetch topics
     * for the province id.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Reads the topicListData field that onTopicListLoaded stored before posting
                    // 1.
                    topicAdapter.update(topicListData.object);
                    topicList = topicListData.object;
                    break;
                case 2:
                    queryProvinceId();
                    break;
                case 3:
                    Toast.makeText(TopicListActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // provinceData was stored by onQueryProIdLoaded, which posts 4 only when the
                    // id is non-empty.
                    Manager.getTopicListJson(TopicListActivity.this, "1", provinceData.object.id);
                    break;
            }
        }
    };

    /**
     * Start as empty instances; the callbacks overwrite them with each reply, which may be null.
     */
    private TopicListData topicListData = new TopicListData();
    private ProvinceData provinceData = new ProvinceData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_topic_list_layout);

        initViews();
        initListeners();
    }

    private void initViews() {

        // Starts the load chain; the list stays empty until the province id and topic replies
        // arrive.
        queryProvinceId();

        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);

        searchView = (ImageView) findViewById(R.id.iv_caleadar);

        titleView.setText("关注话题");

        searchView.setVisibility(View.VISIBLE);
        searchView.setImageResource(R.drawable.btn_search);

        recyclerView = (RecyclerView) findViewById(R.id.rcv_topics);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false)); // 设置布局管理器
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (null == topicAdapter) {
            topicAdapter = new TopicListAdapter(this, topicList); // 设置Adapter
            recyclerView.setAdapter(topicAdapter);
        }

        topicAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.rl_content:
                        // Guards clicks made before any topics have loaded, when topicList is
                        // still empty.
                        if (!topicList.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(TopicListActivity.this, TopicThemeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", topicList.get(position).id);
                            intent.putExtras(bundle);
                            TopicListActivity.this.startActivity(intent);
                        }

                        break;

                    case R.id.iv_attention:
                        if (!topicList.isEmpty()) {
                            String followFlag = topicList.get(position).followFlag;
                            String id = topicList.get(position).id;
                            String followId = "";
                            if (!TextUtils.isEmpty(topicList.get(position).followId)) {
                                followId = topicList.get(position).followId;
                            }

                            // Flag "0" sends a follow request and any other value an unfollow;
                            // both reply through onCodeLoaded, which triggers the reload.
                            if (followFlag.equals("0")) {
                                Manager.geTopicFollowJson(TopicListActivity.this, id);
                            } else {
                                Manager.geTopicCancelFollowJson(TopicListActivity.this, id);
                            }
                        }
                        break;
                }
            }
        });
    }

    private void queryProvinceId() {
        Manager.getQueryProvinceIdJson(this, TempData.city);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                TopicListActivity.this.finish();
                break;

            case R.id.iv_caleadar:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void onTopicListLoaded(TopicListData topicListData) {
        this.topicListData = topicListData;
        // A null or empty list posts nothing, so the topics already shown stay on screen.
        if (null != topicListData && null != topicListData.object && !topicListData.object.isEmpty()) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onCodeLoaded(Code code) {
        // A null reply and any nonzero code both end in the "提交失败!" toast; only code 0 reloads.
        if (null != code) {
            if (code.code == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }

        } else {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onQueryProIdLoaded(ProvinceData provinceData) {
        this.provinceData = provinceData;
        // Without a non-empty province id no topic request is made, so the chain stops here.
        if (null != provinceData && null != provinceData.object && !TextUtils.isEmpty(provinceData.object.id)) {
            handler.sendEmptyMessage(4);
        }
    }
}
