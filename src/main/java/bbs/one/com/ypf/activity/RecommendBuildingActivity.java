/*
 * Shows recommended buildings in a two-column grid and lets the user follow all of them at once.
 * The list is requested while the views are set up. onRemommedLoaded turns the result into a
 * handler message, and the main-thread handler fills the adapter and the buildings field that item
 * clicks and the save button read. Saving sends every shown id to the server, and a successful
 * result code opens the main screen.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.RecommendBuildingAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.RemommedData;
import bbs.one.com.ypf.bean.RemommedObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.listener.OnRemommedListener;
import bbs.one.com.ypf.manager.Manager;

import java.util.ArrayList;
import java.util.List;

public class RecommendBuildingActivity extends BaseActivity implements View.OnClickListener, OnCodeListener, OnRemommedListener {

    private ImageView backImage;
    private RecyclerView tagsRecycler;
    private TextView loginText;
    private TextView moreBuildText;
    private Button saveButton;

    private RecommendBuildingAdapter adapter = null;
    /**
     * Starts as the empty list given to the adapter and is replaced by the loaded list once data
     * arrives.
     */
    private List<RemommedObjData> buildings = new ArrayList<>();
    private RemommedData recommendedData = new RemommedData();

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 1 means data loaded, 2 means the load failed or returned nothing, 3 means the save
            // succeeded and 4 means it failed.
            switch (msg.what) {

                case 1:
                    // The adapter receives the new list before the field is replaced, so clicks
                    // and the grid refer to the same data.
                    adapter.update(recommendedData.object);
                    buildings = recommendedData.object;
                    break;
                case 2:
                    Toast.makeText(RecommendBuildingActivity.this, "数据下载失败!", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    startActivity(new Intent(RecommendBuildingActivity.this, MainActivity.class));
                    break;
                case 4:
                    Toast.makeText(RecommendBuildingActivity.this, "数据提交失败!", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recommend_building_layout);
        initViews();
        setListeners();
    }

    private void initViews() {
        // The request is sent before the views exist. Its result is handled through the
        // main-thread handler, so it is processed only after onCreate returns and the adapter
        // exists.
        Manager.getRemmendedJson(this, "6");
        backImage = (ImageView) findViewById(R.id.iv_back);
        tagsRecycler = (RecyclerView) findViewById(R.id.rcv_tags);
        loginText = (TextView) findViewById(R.id.tv_start_login);
        moreBuildText = (TextView) findViewById(R.id.tv_more_build);
        saveButton = (Button) findViewById(R.id.btn_save);

        tagsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        tagsRecycler.setItemAnimator(new DefaultItemAnimator());
        if (adapter == null) {
            adapter = new RecommendBuildingAdapter(this, buildings);
            tagsRecycler.setAdapter(adapter);
        }
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

            @Override
            public void OnRecyclerViewItemClick(View view, int position) {
                // Guards against the empty list shown before data arrives; the clicked item's id
                // is passed to BuildingThemeActivity under "id".
                if (buildings != null && !buildings.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(RecommendBuildingActivity.this, BuildingThemeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", buildings.get(position).id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void setListeners() {
        backImage.setOnClickListener(this);
        loginText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        moreBuildText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_save:
                // Every id is followed by a comma, including the last; e.g. ids 5 and 8 give
                // "5,8,", and an empty list gives an empty string.
                StringBuffer isUpdateIds = new StringBuffer();
                for (int i = 0; i < buildings.size(); i++) {
                    isUpdateIds.append(buildings.get(i).id + ",");
                }
                Manager.getAttentionBuildJson(this, isUpdateIds.toString());
                break;

            case R.id.tv_start_login:
                startActivity(new Intent(RecommendBuildingActivity.this, MainActivity.class));
                break;

            case R.id.tv_more_build:
                startActivity(new Intent(RecommendBuildingActivity.this, AttentionBuildingActivity.class));
                break;
        }
    }

    @Override
    public void onRemommedLoaded(RemommedData data) {

        // Stored before the checks, so a null result also replaces the field; only case 1 reads
        // it, and that message is sent only for a non-empty list.
        recommendedData = data;
        if (data != null) {
            if (data.code == 0) {
                if (!data.object.isEmpty()) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            } else {
                mHandler.sendEmptyMessage(2);
            }
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCodeLoaded(Code code) {

        // A result code of 0 opens MainActivity; a non-zero code or a null result shows the
        // save-failed toast.
        if (code != null) {
            if (code.code == 0) {
                mHandler.sendEmptyMessage(3);
            } else {
                mHandler.sendEmptyMessage(4);
            }
        } else {
            mHandler.sendEmptyMessage(4);
        }
    }
}
