/*
 * Shows a three-column grid of topics on the follow-topics screen, with a back button that closes
 * it. initViews fills the list locally with eleven entries that all carry the same name, then
 * hands it to the adapter once.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.RegardTopicAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.AttentionData;

import java.util.ArrayList;
import java.util.List;

public class RegardTopicActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleText;
    private RecyclerView topicRecycler;

    private RegardTopicAdapter adapter = null;
    private List<AttentionData> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_regard_topic_layout);
        initViews();
        setListeners();
    }

    private void initViews() {
        // Builds the fixed list before the adapter is created, so the adapter starts with all 11
        // entries.
        for (int i = 0; i < 11; i++) {
            AttentionData tag = new AttentionData();
            tag.name = "装修风水学";
            topics.add(tag);
        }
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleText = (TextView) findViewById(R.id.upbanner2_title);
        titleText.setText("关注话题");
        topicRecycler = (RecyclerView) findViewById(R.id.rcv_topic);

        topicRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        topicRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created and attached only when none exists yet.
        if (adapter == null) {
            adapter = new RegardTopicAdapter(this, topics);
            topicRecycler.setAdapter(adapter);
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                finish();
                break;
        }
    }
}
