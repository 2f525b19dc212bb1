/*
 * Search screen for buildings or topics, where searchType ("0" building, "1" topic) picks which
 * hot keywords are loaded and which kind of search is run. Hot keywords arrive through
 * onHotSearchLoaded and fill a four-column grid; tapping one, or submitting the text box, calls
 * Manager.getBuildingSearchJson with the current type. Results come back through
 * onSearchBuildLoaded and are posted to resultHandler, which stores them in the application under
 * "data" and opens either the building result screen or SearchResultActivity, which reads that
 * same entry.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.HotSearchAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.HeadAdData;
import bbs.one.com.ypf.listener.OnHotSearchListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.listener.OnSearchBuildListener;
import bbs.one.com.ypf.manager.Manager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, OnHotSearchListener, OnSearchBuildListener {

    private TextView buildingText;            //楼盘

    private RelativeLayout choiceLayout;      //选择楼盘或者话题

    private RelativeLayout contentLayout;     //话题类型或者楼盘类型

    private Button buildingButton;            //楼盘按钮

    private Button topicButton;               //话题按钮

    private RecyclerView hotSearchList;       //热搜内容显示

    private TextView cancelText;              //取消文字点击

    private EditText searchEdit;              //搜索框

    private Animation slideInAnimation;       //滑入动画

    private HotSearchAdapter hotSearchAdapter = null;

    /**
     * Shared by the handler and the grid click listener; replaced with the latest list each time
     * hot keywords load, so click positions index the list the grid shows.
     */
    private List<String> hotSearchKeywords = new ArrayList<>();

    /**
     * Changed only by the two type buttons, which also reload hot keywords for the new type.
     */
    private String searchType = "0";          //热门搜索类型:0代表楼盘；1代表话题

    /**
     * Set just before each search request and passed on as "keytag" when a building search
     * succeeds.
     */
    private String keyword = "";              //搜索框的关键词

    /**
     * Bound to the main looper; message 1 needs searchBuildData already set by
     * onSearchBuildLoaded, and message 3 carries the keyword list in obj.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // The result is handed over through the application object rather than the
                    // Intent; SearchResultActivity reads it back under the same "data" key.
                    MyApplication.getInstance().putExtralsObj("data", searchBuildData);

                    if (searchType.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(SearchActivity.this, SearchBuildingFindResultActivity.class);
                        Bundle data = new Bundle();
                        data.putString("keytag", keyword);
                        intent.putExtras(data);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class));
                    }

                    break;
                case 2:
                    Toast.makeText(SearchActivity.this, "咦?居然没有?换个试试呢~", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Replaces the field as well as the adapter data, so item clicks use the same
                    // list the grid is showing.
                    hotSearchKeywords = (List<String>) msg.obj;
                    hotSearchAdapter.update(hotSearchKeywords);
                    break;
            }
        }
    };

    private HeadAdData searchBuildData = new HeadAdData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search_layout);
        initViews();
        bindClicks();
    }

    /**
     * @Title: bindClicks
     * @Description: 给对应控件绑定点击事件
     * @param:
     * @return: void
     */
    private void bindClicks() {
        buildingText.setOnClickListener(this);
        buildingButton.setOnClickListener(this);
        topicButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * @Title: initViews
     * @Description: 初始化组件
     * @param:
     * @return: void
     */
    private void initViews() {
        //热门搜索
        Manager.getHotSearchJson(SearchActivity.this, searchType);
        //初始化动画类型
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        // The hot-search request above is sent before the adapter exists; its result is only
        // applied when resultHandler processes message 3, which is queued behind the rest of
        // onCreate, so hotSearchAdapter is set by then.
        hotSearchList = (RecyclerView) findViewById(R.id.rcv_hot_search);
        buildingText = (TextView) findViewById(R.id.tv_building);
        choiceLayout = (RelativeLayout) findViewById(R.id.rl_choise_cont);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        buildingButton = (Button) findViewById(R.id.btn_building);
        topicButton = (Button) findViewById(R.id.btn_topic);
        searchEdit = (EditText) findViewById(R.id.et_search);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        // Four keywords per row.
        hotSearchList.setLayoutManager(new GridLayoutManager(this, 4));
        hotSearchList.setItemAnimator(new DefaultItemAnimator());
        if (hotSearchAdapter == null) {
            hotSearchAdapter = new HotSearchAdapter(SearchActivity.this, hotSearchKeywords);
            hotSearchList.setAdapter(hotSearchAdapter);
        }
        hotSearchAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_tag:
                        // Page "1", ascending order and empty filters; the tapped keyword is also
                        // stored in keyword for the result screen.
                        if (!hotSearchKeywords.isEmpty()) {
                            keyword = hotSearchKeywords.get(position).toString();
                            Manager.getBuildingSearchJson(SearchActivity.this, "1", searchType, "asc", "", "", "", "", "", hotSearchKeywords.get(position).toString());
                        }
                        break;
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, so an Enter key without a
                // search action also triggers a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.makeText(SearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        Manager.getBuildingSearchJson(SearchActivity.this, "1", searchType, "asc", "", "", "", "", "", keyword);
                        flag = true;
                    }
                }
                // Returns true only when a search was sent, so an empty box leaves the key to
                // default handling.
                return flag;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the type chooser, sliding it in from the top.
            case R.id.tv_building:
                contentLayout.setVisibility(View.VISIBLE);
                choiceLayout.setVisibility(View.VISIBLE);
                choiceLayout.startAnimation(slideInAnimation);
                break;
            case R.id.btn_building:
                // Resets both tabs to grey first so only the chosen one is highlighted.
                resetTabBackgrounds();
                buildingButton.setBackgroundResource(R.drawable.tag_yellow_bg);
                contentLayout.setVisibility(View.GONE);
                choiceLayout.setVisibility(View.GONE);
                buildingText.setText("楼盘");
                searchType = "0";
                // Reloads hot keywords for the new type; the grid keeps the old list until the
                // response arrives.
                Manager.getHotSearchJson(SearchActivity.this, searchType);
                break;
            case R.id.btn_topic:
                resetTabBackgrounds();
                topicButton.setBackgroundResource(R.drawable.tag_yellow_bg);
                contentLayout.setVisibility(View.GONE);
                choiceLayout.setVisibility(View.GONE);
                buildingText.setText("话题");
                searchType = "1";
                Manager.getHotSearchJson(SearchActivity.this, searchType);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void resetTabBackgrounds() {//都变灰色
        buildingButton.setBackgroundResource(R.drawable.tag_grey_bg);
        topicButton.setBackgroundResource(R.drawable.tag_grey_bg);
    }

    @Override
    public void onSearchBuildLoaded(HeadAdData searchBuildData) {
        this.searchBuildData = searchBuildData;
        // Success needs code 0 and a non-empty result list; anything else, including null, shows
        // the nothing-found toast.
        if (searchBuildData != null && searchBuildData.code == 0 && !searchBuildData.object.isEmpty()) {
            resultHandler.sendEmptyMessage(1);
        } else {
            resultHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onHotSearchLoaded(List<String> hotSearchKeywords) {
        // A null list becomes an empty one, so the handler and adapter never receive null.
        List<String> keywords = hotSearchKeywords != null ? hotSearchKeywords : new ArrayList<String>();
        resultHandler.obtainMessage(3, keywords).sendToTarget();
    }
}
