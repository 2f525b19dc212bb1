/*
 * Shows topic search results in a vertical list, reading them not from the Intent but from the
 * application's "data" entry that SearchActivity stored before starting this screen. The entries
 * are copied into topics before the adapter is built, and the see-all text opens the topic list
 * screen.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.SearchTopicAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.HeadAdData;
import bbs.one.com.ypf.bean.HeadAdObjData;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;             //返回按钮

    private TextView titleText;                 //标题文字

    private TextView seeAllText;                //查看更多文字

    private RecyclerView topicList;          //话题列表

    private SearchTopicAdapter topicAdapter = null;

    private List<HeadAdObjData> topics = new ArrayList<>();

    /**
     * Read once in initViews; a later search stored under "data" does not update this screen.
     */
    private HeadAdData searchData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search_result_layout);
        initViews();
        bindListeners();
    }

    /**
     * @Title: initViews
     * @Description: 初始化组件
     * @param:
     * @return: void
     */
    private void initViews() {
        searchData = (HeadAdData) MyApplication.getInstance().getExtralObj("data");
        // With no data or an empty result the list stays empty; an existing list is cleared first
        // so entries are not added twice.
        if (searchData != null && !searchData.object.isEmpty()) {
            if (!topics.isEmpty()) {
                topics.clear();
            }
            topics.addAll(searchData.object);
        }

        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleText = (TextView) findViewById(R.id.upbanner2_title);
        seeAllText = (TextView) findViewById(R.id.tv_see_all);
        titleText.setText("搜索结果");
        topicList = (RecyclerView) findViewById(R.id.rcv_topics);
        topicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        topicList.setItemAnimator(new DefaultItemAnimator());
        if (topicAdapter == null) {
            // topics is filled before this point, so the adapter starts with the results already
            // in place.
            topicAdapter = new SearchTopicAdapter(SearchResultActivity.this, topics);
            topicList.setAdapter(topicAdapter);
        }
    }

    /**
     * @Title: bindListeners
     * @Description: 绑定监听器
     * @param:
     * @return: void
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        seeAllText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_all:
                startActivity(new Intent(SearchResultActivity.this, TopicListActivity.class));
                break;
            case R.id.upbanner2_goBack:
                finish();
                break;
        }
    }
}
