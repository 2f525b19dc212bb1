/*
 * Shows the current user's fans in a paged RecyclerView that only supports pulling up for more,
 * with page tracking the next page to request. Each fan row opens that user's profile or toggles
 * following that fan. A fan whose flagTag is "1" gets an unfollow request; any other flagTag gets
 * a follow request. Query replies arrive in onQueryFansLoaded and follow or unfollow replies in
 * onCodeLoaded; both post codes to messageHandler, which changes the list and views on the thread
 * that created the activity. A successful follow change clears the list and queries page 1 again
 * so each row's follow state is refreshed.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.FansAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.FansData;
import bbs.one.com.ypf.bean.FansObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnQueryFansListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements View.OnClickListener, OnCodeListener, OnQueryFansListener
{
    private ImageButton backButton;
    private TextView titleText;
    /** 粉丝列表 */
    private RecyclerView fansList;

    private RelativeLayout noDataLayout;

    private SmartRefreshLayout refreshLayout;

    private FansAdapter fansAdapter = null;
    private List<FansObjData> fans = new ArrayList<FansObjData>();

    /**
     * Next page to request; set to 2 after the first non-empty reply and reset to 1 whenever the
     * list is reloaded.
     */
    private int page = 1;

    /** 粉丝更新 */
    private static final int FANS_UPDATE = 1;

    /**
     * Posted after a successful follow or unfollow to reload the list.
     */
    private static final int QUERY_FANS = 2;

    private static final int ATTENTION_FAILED = 3;

    /**
     * Posted for a null reply or an empty page, which ends the load-more and may show the
     * empty-state view.
     */
    private static final int NO_MORE_FANS = 4;

    private Handler messageHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case FANS_UPDATE:
                    // Appends the page stored by onQueryFansLoaded, which has already increased
                    // page.
                    fans.addAll(fansData.object);
                    fansAdapter.update(fans);
                    refreshLayout.finishLoadmore();
                    break;
                
                case QUERY_FANS:
                    // Page "1" is requested again and replaces the list, so no fan shows twice.
                    fans.clear();
                    // Resetting page matches the literal "1" request, so the reply raises page to
                    // 2 for the next load-more.
                    page = 1;
                    Manager.getQueryFansJson(MyFansActivity.this, "1");
                    break;

                case ATTENTION_FAILED:
                    Toast.makeText(MyFansActivity.this, "关注失败!", Toast.LENGTH_SHORT).show();
                    break;
                // Ends the load-more. With no fans, the empty-state view is shown and the adapter
                // is updated so rows cleared by QUERY_FANS disappear; otherwise existing rows
                // stay.
                case NO_MORE_FANS:
                    refreshLayout.finishLoadmore();
                    if (fans.isEmpty())
                    {
                        noDataLayout.setVisibility(View.VISIBLE);
                        fansAdapter.update(fans);
                    }
                    else
                    {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Replaced by every onQueryFansLoaded call; the handler only reads it after a non-null,
     * non-empty reply.
     */
    private FansData fansData = new FansData();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_fans_layout);
        initViews();
        bindListeners();
    }

    private void initViews()
    {
        // The first page is requested before the views are found; its reply is handled through
        // messageHandler after onCreate returns, when the views and adapter exist.
        Manager.getQueryFansJson(this, "1");
        backButton = (ImageButton) this.findViewById(R.id.upbanner2_goBack);
        titleText = (TextView) this.findViewById(R.id.upbanner2_title);

        fansList = (RecyclerView) this.findViewById(R.id.rcv_topics);
        noDataLayout = (RelativeLayout) this.findViewById(R.id.rl_no_data_content);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.srl_show);
        fansList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fansList.setItemAnimator(new DefaultItemAnimator());

        titleText.setText("我的粉丝");

        if (fansAdapter == null)
        {
            fansAdapter = new FansAdapter(this, fans);
            fansList.setAdapter(fansAdapter);
        }

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
                // Uses the current page, which is 2 after the first non-empty load.
                Manager.getQueryFansJson(MyFansActivity.this, String.valueOf(page));
            }
        });

        fansAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener()
        {

            @Override
            public void OnRecyclerViewItemClick(View view, int position)
            {
                switch (view.getId())
                {
                    case R.id.rl_content:
                    {
                        // Guards against taps while the list is empty; position is otherwise used
                        // directly as an index into fans.
                        if (!fans.isEmpty())
                        {
                            String id = fans.get(position).id;
                            Intent i = new Intent();
                            i.setClass(MyFansActivity.this, FriendPersonalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", id);
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                        break;
                    }
                    case R.id.btn_attention:
                    {
                        if (!fans.isEmpty())
                        {
                            // Defaults to an empty string so the comparison below never sees null;
                            // only the exact value "1" leads to an unfollow.
                            String flag = "";
                            if (!TextUtils.isEmpty(fans.get(position).flagTag))
                            {
                                flag = fans.get(position).flagTag;
                            }
                            if (!TextUtils.isEmpty(fans.get(position).id))
                            {
                                if (flag.equals("1"))
                                {
                                    Manager.getAttentionCancelFansJson(MyFansActivity.this, fans.get(position).id);        
                                }
                                else
                                {
                                    Manager.getAttentionFansJson(MyFansActivity.this, fans.get(position).id);    
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        
    }

    private void bindListeners()
    {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.upbanner2_goBack:
            {
                finish();
                break;
            }
            default:
            break;
        }
    }

    @Override
    public void onQueryFansLoaded(FansData fansData)
    {
        this.fansData = fansData;
        // Unlike the comments screen, the reply's code is not checked: any non-null reply with
        // entries is appended, and a null or empty one ends paging.
        if (fansData != null && !fansData.object.isEmpty())
        {
            page++;
            messageHandler.sendEmptyMessage(FANS_UPDATE);
        }
        else
        {
            messageHandler.sendEmptyMessage(NO_MORE_FANS);
        }
    }

    @Override
    public void onCodeLoaded(Code code)
    {
        // A code 0 answer queries page 1 again; otherwise the failure toast shows.
        if (code != null && code.code == 0)
        {
            messageHandler.sendEmptyMessage(QUERY_FANS);
        }
        else
        {
            messageHandler.sendEmptyMessage(ATTENTION_FAILED);
        }
    }
}
