/*
 * Lists the current user's comments page by page in a RecyclerView, with pull-up "load more" and
 * no pull-to-refresh. page holds the next page number to request. Each non-empty answer raises it
 * by one and appends to comments, which the adapter shares. Server replies arrive through
 * onCommentariesLoaded and onCodeLoaded, which post message codes to messageHandler. The handler
 * first dismisses the progress dialog, then updates the list, toasts or requests a reload. Tapping
 * a row's delete icon sends a delete request, and a successful delete clears the list and reloads
 * from page 1 unless only one comment was shown.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.CommentariesAdaper;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.CommentariesData;
import bbs.one.com.ypf.bean.CommentariesObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnCommentariesListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.view.ProgressHUD;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的评论首页
 */

public class MyCommentariesActivity extends BaseActivity implements View.OnClickListener, OnCodeListener, OnCommentariesListener
{
    /** 日志标签 */
    private static final String TAG = MyCommentariesActivity.class.getSimpleName();

    /** 评论列表 */
    private RecyclerView commentList;
    
    /**
     * Looked up in initViews; no other code in this class reads it.
     */
    private ScrollView scrollView;
    
    /**
     * Pull-to-refresh is turned off in initViews, so its only use is the load-more gesture, and
     * every reply path calls finishLoadmore except the delete results.
     */
    private SmartRefreshLayout refreshLayout;

    /** 评论列表数据集合 */
    private List<CommentariesObjData> comments = new ArrayList<CommentariesObjData>();
    
    /** 评论适配器 */
    private CommentariesAdaper commentAdapter = null;
    
    /** 用户评论的页码 */
    private int page = 1;
    
    /**
     * Created lazily by showProgress and reused afterwards; any message handled by messageHandler
     * dismisses it if it is showing.
     */
    private ProgressHUD progressHud = null;
    
    
    /**
     * Made visible only when a no-more-data reply arrives while comments is empty.
     */
    private RelativeLayout noDataLayout;
    /** 标题组件:返回按钮,标题标签 */
    private ImageButton backButton;
    private TextView titleText;
    
    /** 评论加载完成 */
    private static final int DATA_COMMENTARIES_LOADED = 0x001;
    
    /** 我的评论清空数据 */
    private static final int COMMENTARIES_CLEAR = 0x002;
    /** 删除成功 */
    private static final int DELETE_COMMENTARIES_SUCCESS = 0x003;
    /** 删除失败 */
    private static final int DELETE_COMMENTARIES_FAILED = 0x004;
    /** 设置评论暂无更多数据 */
    private static final int COMMENTARIES_NO_MORE_DATA = 0x005;
    /**
     * Each message dismisses the progress dialog first, so a loading state opened by showProgress
     * ends on any reply, success or failure.
     */
    private Handler messageHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            if (progressHud != null && progressHud.isShowing())
            {
                progressHud.dismiss();
            }
            switch (msg.what)
            {
                case DATA_COMMENTARIES_LOADED:
                {
                    refreshLayout.finishLoadmore();
                    // Appends the page stored by onCommentariesLoaded; page was already increased
                    // there, so the next load-more asks for the following page.
                    comments.addAll(commentariesData.object);
                    commentAdapter.update(comments);
                }
                break;
                // Posted for a null response or a nonzero code. Whatever was shown is kept.
                case COMMENTARIES_CLEAR:
                    refreshLayout.finishLoadmore();
                    commentAdapter.update(comments);
                    break;
                case DELETE_COMMENTARIES_SUCCESS:
                    Toast.makeText(MyCommentariesActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    // With one comment left, the deleted item was the last, so the list is just
                    // emptied. Otherwise the list is cleared and reloaded from the start. For
                    // example, with 5 shown, page becomes 1, page "1" is requested, and the reply
                    // sets page to 2.
                    if (comments.size() == 1)
                    {
                        comments.clear();
                        commentAdapter.update(comments);    
                    }
                    else
                    {
                        comments.clear();
                        page = 1;
                        loadComments();
                    }
                    break;
                case DELETE_COMMENTARIES_FAILED:
                    Toast.makeText(MyCommentariesActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
                    break;
                case COMMENTARIES_NO_MORE_DATA:
                {
                    refreshLayout.finishLoadmore();
                    // Shows the empty-state view only when nothing has been loaded; otherwise the
                    // existing rows stay and only the toast appears.
                    if (comments.isEmpty())
                    {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    Toast.makeText(MyCommentariesActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }
        };
    };

    /**
     * Replaced by each onCommentariesLoaded call; the handler reads object from it, so
     * DATA_COMMENTARIES_LOADED is only posted after a non-null, code 0 result.
     */
    private CommentariesData commentariesData = new CommentariesData();
    
    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        super.setContentView(R.layout.activity_commentaries_layout);
        initViews();
        bindListeners();
    }
    
    private void initViews()
    {
        // The dialog and the first request come before the views are found. Replies are handled
        // through messageHandler only after onCreate returns, by which time refreshLayout and
        // commentAdapter are set.
        showProgress();
        loadComments();
        backButton = (ImageButton) this.findViewById(R.id.upbanner2_goBack);
        titleText = (TextView) this.findViewById(R.id.upbanner2_title);
        titleText.setText("我的评论");
        
        commentList = (RecyclerView) findViewById(R.id.rcv_show);
        scrollView = (ScrollView) findViewById(R.id.sv_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_show);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_content);
        commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentList.setItemAnimator(new DefaultItemAnimator());
        
        // The adapter holds the same comments list that the handler later changes and passes back
        // through update.
        if (commentAdapter == null)
        {
            commentAdapter = new CommentariesAdaper(this, comments);
            commentList.setAdapter(commentAdapter);
        }
        
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
                // page starts at 1 and grows with each non-empty reply, so the first load-more
                // after the initial page-1 load asks for page 2.
                Manager.getMyCommentariesJson(MyCommentariesActivity.this,String.valueOf(page));
            }
        });
        
        commentAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener()
        {
            @Override
            public void OnRecyclerViewItemClick(View view, int position)
            {
                switch (view.getId())
                {
                    case R.id.iv_delete:
                    {
                        // A delete is sent only when the row has a non-empty id; the progress
                        // dialog opened here is closed by the DELETE_* message.
                        if (!comments.isEmpty() && !TextUtils.isEmpty(comments.get(position).id))
                        {
                            showProgress();
                            Manager.getDeleteCommentariesJson(MyCommentariesActivity.this, comments.get(position).id);
                        }
                        else
                        {
                            Toast.makeText(MyCommentariesActivity.this, "数据不全", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case R.id.rl_theme_content:
                    {
                        // The row's theme field, not its own id, is passed as "id" to
                        // ThemeDetailActivity.
                        String id = comments.get(position).theme;
                        Intent i = new Intent();
                        i.setClass(MyCommentariesActivity.this, ThemeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        i.putExtras(bundle);
                        startActivity(i);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reuses the dialog after the first call instead of creating a new one.
     */
    private void showProgress()
    {
        if (progressHud == null)
        {
            progressHud = ProgressHUD.show(this, "正在加载，请稍后...", true, true, null);
        }
        else
        {
            progressHud.show();
        }
    }
    
    /**
     * Always requests page "1"; the callers reset or rely on page being 1 so that the next
     * load-more continues from page 2.
     */
    private void loadComments()
    {
        Manager.getMyCommentariesJson(this, "1");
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
            }
            break;
            default:
                break;
        }
    }
 
    @Override
    public void onCommentariesLoaded(CommentariesData commentariesData)
    {
        this.commentariesData = commentariesData;
        if (commentariesData != null && commentariesData.code == 0)
        {
            if (commentariesData.object.isEmpty())
            {
                messageHandler.sendEmptyMessage(COMMENTARIES_NO_MORE_DATA);
            }
            else
            {
                page++;
                messageHandler.sendEmptyMessage(DATA_COMMENTARIES_LOADED);    
            }
        }
        else
        {
            messageHandler.sendEmptyMessage(COMMENTARIES_CLEAR);
        }
    }
    
    @Override
    public void onCodeLoaded(Code code)
    {
        if (code != null && code.code == 0)
        {
            messageHandler.sendEmptyMessage(DELETE_COMMENTARIES_SUCCESS);
        }
        else
        {
            messageHandler.sendEmptyMessage(DELETE_COMMENTARIES_FAILED);   
        }
    }
}
