/*
 * Lets the user pick interest tags from a three-column grid and submit them. initViews requests
 * the tags through Manager; onInterstTagLoaded and onCodeLoaded post messages 1–4 to a main-thread
 * handler, which shows the tags, reports a load failure, opens RecommendBuildingActivity after a
 * successful save, or reports a save failure. Tapping a tag flips its isChecked flag, and the save
 * button sends the checked ids as one comma-joined string. The "start" text opens MainActivity
 * directly.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.RecommendTagAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.InterstObjTagData;
import bbs.one.com.ypf.bean.InterstTagData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnInterstTagLoaded;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;

import java.util.ArrayList;
import java.util.List;

public class InterestTagActivity extends BaseActivity implements OnClickListener, OnCodeListener, OnInterstTagLoaded{
    private ImageView backView;
    private Button saveButton;
    private TextView startLoginView;
    private RecommendTagAdapter tagAdapter = null;
    /**
     * Starts as the empty list given to the adapter and is replaced by the loaded list in handler
     * case 1, so taps and the save step act on the loaded tag objects.
     */
    private List<InterstObjTagData> tagList = new ArrayList<>();
    private RecyclerView tagsRecyclerView;
    /**
     * Replaced by onInterstTagLoaded; the handler reads its object list.
     */
    private InterstTagData tagData = new InterstTagData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_interest_tag_layout);

        initViews();
        bindListeners();
    }

    private void initViews() {
        // Request made before the views are looked up; replies reach the UI only through queued
        // handler messages, which run after onCreate.
        Manager.getInterestJson(this, "interestTag", "9");
        backView = (ImageView) findViewById(R.id.iv_back);
        tagsRecyclerView = (RecyclerView) findViewById(R.id.rcv_tags);
        startLoginView = (TextView) findViewById(R.id.tv_start_login);
        saveButton = (Button) findViewById(R.id.btn_save);
        // Grid of three tags per row.
        tagsRecyclerView.setLayoutManager(new GridLayoutManager(InterestTagActivity.this, 3));
        tagsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        if(tagAdapter ==null){
            tagAdapter = new RecommendTagAdapter(this, tagList);
            tagsRecyclerView.setAdapter(tagAdapter);
        }
        // The tapped position indexes tagList, so a tap flips that tag's flag and the grid is
        // refreshed with the changed list.
        tagAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View view, int postion) {
                if(tagList.get(postion).isChecked){
                    tagList.get(postion).isChecked = false;
                }else {
                    tagList.get(postion).isChecked = true;
                }
                tagAdapter.update(tagList);
            }
        });
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Adapter and tagList both end up pointing at tagData.object, keeping later
                    // toggles and the save step in sync with what is shown.
                    tagAdapter.update(tagData.object);
                    tagList = tagData.object;
                    break;
                case 2:
                    Toast.makeText(InterestTagActivity.this, "数据下载失败!", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Opened after the server accepts the save; this activity is not finished, so
                    // it stays behind the new screen.
                    startActivity(new Intent(InterestTagActivity.this, RecommendBuildingActivity.class));
                    break;
                case 4:

                    Toast.makeText(InterestTagActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    private void bindListeners() {
        backView.setOnClickListener(this);
        startLoginView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Each checked id is followed by a comma, e.g. checked ids 3 and 7 give "3,7,";
                // with nothing checked an empty string is still submitted.
                StringBuffer sb = new StringBuffer();
                for(int i=0;i<tagList.size();i++){
                    if(tagList.get(i).isChecked){
                        sb.append(tagList.get(i).id+",");
                    }
                }
                Manager.getInterstSaveJson(this, sb.toString());
                break;
            case R.id.tv_start_login:
                // Opens MainActivity without finishing this screen.
                startActivity(new Intent(InterestTagActivity.this, MainActivity.class));
                break;

            default:
                break;
        }

    }

    @Override
    public void onInterstTagLoaded(InterstTagData data) {
        tagData = data;
        if(data !=null && data.code ==0 && data.object !=null && !data.object.isEmpty()){
            handler.sendEmptyMessage(1);
        }else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCodeLoaded(Code code) {
        if(code !=null && code.code ==0){
            handler.sendEmptyMessage(3);
        }else{
            handler.sendEmptyMessage(4);
        }
    }
}
