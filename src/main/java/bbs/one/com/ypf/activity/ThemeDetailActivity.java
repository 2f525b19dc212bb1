/*
 * Shows one forum theme with its author, text and image grid, pages through its comments, and lets
 * a logged-in user reply with text and pictures or report the theme or a comment. Requests go out
 * through Manager, and results come back through the listener methods at the end of the class.
 * Those methods turn each result into a numbered message for the Handler, so the resulting view
 * updates run on the thread that built the activity. A reply follows a fixed order: the send
 * click, a sensitive-word check, picture uploads whose keys arrive as EventBus events,
 * publishTheme, then a reload of comment page 1. Paging state (pageNum, firstPage, sortDescending)
 * and the draft (selectedPictures, compressedBySource, uploadedKeys) are shared between click
 * handlers, callbacks and the Handler.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.CommentImageAdapter;
import bbs.one.com.ypf.adapter.CommentListAdaper;
import bbs.one.com.ypf.adapter.ThemeImageAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.CommentData;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.IndexThemeObjData;
import bbs.one.com.ypf.bean.OSSEventBusBean;
import bbs.one.com.ypf.bean.PublishThemeBean;
import bbs.one.com.ypf.bean.SensitiveData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.bean.ThemeData;
import bbs.one.com.ypf.listener.OnCheckSensitiveListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnCommentListListener;
import bbs.one.com.ypf.listener.OnCommentReportListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.listener.OnThemeDetailListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.DateUtil;
import bbs.one.com.ypf.util.DesentyUtil;
import bbs.one.com.ypf.util.ImageUtil;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.OssYPFUtils;
import bbs.one.com.ypf.util.ToolUtils;
import bbs.one.com.ypf.view.CircleImageView;
import bbs.one.com.ypf.view.ProgressHUD;

import com.bumptech.glide.Priority;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ThemeDetailActivity extends BaseActivity implements View.OnClickListener, OnCheckSensitiveListener, OnCodeListener, OnCommentListListener, OnCommentReportListener, OnThemeDetailListener {
    // 返回按钮
    private ImageButton backButton;
    // 标题
    private TextView titleText;
    // 分享
    private ImageView shareIcon;
    // 评论列表
    private RecyclerView commentRecycler;
    // 九宫格图片
    private RecyclerView imageRecycler;
    // 昵称
    private TextView nameText;
    // 内容
    private TextView contentText;
    // 评论数
    private TextView commentCountText;
    // 赞数
    private TextView likeCountText;
    // 时间
    private TextView timeText;
    // 已选图片数
    private TextView selectedCountText;
    //排序
    private TextView sortText;
    // 标签
    private Button tagButton;
    // 赞
    private ImageView likeIcon;
    /**
     * Theme id read from the intent extra "id" in initViews; it keys the detail request, the share
     * link and every comment-list request, and keeps "" when the intent carries no extras.
     */
    private String themeId = "";

    // 评论列表适配器
    private CommentListAdaper commentAdapter = null;
    private CommentImageAdapter previewAdapter = null;

    private CircleImageView userAvatar;
    // 小图
    private RecyclerView previewRecycler;
    private ImageView addPictureView;
    private RelativeLayout previewLayout;
    private LinearLayout refreshLayoutNew;
    private SmartRefreshLayout refreshLayout;

    private Dialog dialog = null;
    private RelativeLayout noDataLayout;
    private List<String> imageUrls = new ArrayList<>();

    private RelativeLayout noContentLayout;

    // 发送按钮
    private Button sendButton;
    //   输入框
    private EditText inputEdit;
    //排序图片
    private ImageView sortToggleIcon;
    //添加图片
    private ImageView addImageView;
    /**
     * Filled by showThemeDetail only from non-empty server values, so each keeps "" until the
     * detail loads; publishTheme sends them with every reply, and themeObjectId is also the reply
     * target and the id used when the theme itself is reported.
     */
    private String sourceId = "";
    private String sourceType = "";
    private String themeObjectId = "";
    private String sourceName ="";
    private ProgressHUD loadingHud = null;
    private ArrayList<String> selectedPictures = new ArrayList<>();
    private ArrayList<String> pickedPictures = new ArrayList<>();
    /**
     * Next comment page to request. It starts at 1, is raised by onCommentListlLoaded after each
     * non-empty page and is set back to 1 on every reload; e.g. after page 1 arrives it is 2, so
     * the next load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Object keys reported by finished uploads in onEvent, joined with commas by publishTheme;
     * cleared after a reply succeeds or fails and before a text-only reply.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    private String logTag = "aewei";
    private List<IndexThemeObjData> comments = new ArrayList<>();
    /**
     * Counts upload events for the current reply; onEvent resets it to 0 once it reaches the
     * number of selected pictures.
     */
    private int uploadCount;
    private ProgressBar uploadProgress = null;
    private String shareUrl = "";
    /**
     * Id sent with a report: a comment's id set from the comment list, or themeObjectId when the
     * theme is reported from the share dialog.
     */
    private String reportCommentId = "";
    private Dialog uploadDialog;
    private ScrollView scrollView;
    /**
     * True until the first non-empty page has been shown; case 9 uses it to choose between the
     * no-data and the no-content layout.
     */
    private boolean firstPage = true;
    /**
     * Absolute paths of the files Luban has compressed so far.
     */
    private List<String> compressedPaths = new ArrayList<>();
    /**
     * Compressed path for each picked picture. Case 3 uploads the compressed copy of each selected
     * picture when it is ready, and the original pick otherwise.
     */
    private Map<String, String> compressedBySource = new HashMap<>();
    /**
     * Current comment order: true sends "desc" to the server, false sends "asc". The ll_new click
     * flips it, and load-more and the reload after a reply both read it.
     */
    private boolean sortDescending = true;
    /**
     * Report type sent with every reason: showReportDialog sets "0" when the theme is reported and
     * "3" when a comment is reported, each time it opens.
     */
    private String reportType = "3";
    /**
     * Created without a Looper argument, so messages are handled on the thread that constructs the
     * activity; the callbacks at the end of the class only send message numbers 1 to 9. Every
     * message first dismisses the loading HUD, so whichever result arrives, the HUD goes away.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingHud != null && loadingHud.isShowing()) {
                loadingHud.dismiss();
            }
            switch (msg.what) {
                case 1: // 主题详情加载成功
                    showThemeDetail();
                    break;
                case 2: // 评论列表有数据
                    // Re-enables the sort toggle that the ll_new click disabled, and ends the
                    // load-more spinner.
                    refreshLayoutNew.setEnabled(true);
                    refreshLayout.finishLoadmore();
                    // commentData was stored by onCommentListlLoaded just before this message was
                    // sent; the page is appended, so comments grows with each load-more.
                    comments.addAll(commentData.object);
                    commentAdapter.update(comments);
                    noDataLayout.setVisibility(View.GONE);
                    firstPage = false;
                    break;
                case 3: // 敏感词检查通过
                    // With selected pictures, the reply is published later from onEvent after
                    // the uploads finish. Without them, stale keys from an earlier reply are
                    // cleared so only text is sent.
                    if (selectedPictures.size() > 0) {
                        try {
                            for (String picture : selectedPictures) {
                                // Luban compresses on its own thread, so a picture whose
                                // compression has not finished, or has failed, is uploaded from
                                // its original path. Each upload gets a fresh key from
                                // buildObjectKey.
                                String path = compressedBySource.containsKey(picture) ? compressedBySource.get(picture) : picture;
                                new OssYPFUtils(ThemeDetailActivity.this).upLoadPic(buildObjectKey(), path);
                            }
                        } catch (Exception e) {
                        }
                        // Opens the progress dialog whose bar onEvent advances as each upload
                        // reports back.
                        showUploadDialog();
                    } else {
                        if (!uploadedKeys.isEmpty()) {
                            uploadedKeys.clear();
                        }
                        publishTheme();
                    }
                    break;
                case 4: // 含敏感词
                    Toast.makeText(ThemeDetailActivity.this, R.string.mingan_str, Toast.LENGTH_SHORT).show();
                    break;
                case 5: // 回复成功
                    // After a successful reply the draft is reset and the list is reloaded from
                    // page 1.
                    selectedPictures.clear();
                    pickedPictures.clear();
                    compressedPaths.clear();
                    uploadedKeys.clear();
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                    previewLayout.setVisibility(View.GONE);
                    inputEdit.setText("");
                    hideKeyboard();
                    // comments is emptied before the reload because case 2 appends pages rather
                    // than replacing them.
                    if (!comments.isEmpty()) {
                        comments.clear();
                    }
                    // Page 1 is requested in the order shown, and paging starts again after it.
                    pageNum = 1;
                    Manager.getCommentListJson(ThemeDetailActivity.this, themeId, sortDescending ? "desc" : "asc", "1");
                    break;
                case 6: // 回复失败
                    Toast.makeText(ThemeDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    // Unlike case 5, the input text and compressedPaths are kept; only the picture
                    // selection and uploaded keys are dropped, and the preview shows 0/9.
                    selectedPictures.clear();
                    pickedPictures.clear();
                    uploadedKeys.clear();
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                    previewAdapter.update(selectedPictures);
                    selectedCountText.setText(selectedPictures.size() + "/9");
                    break;
                case 7: // 举报成功
                    // dialog holds the last dialog built by showShareDialog or showReportDialog;
                    // at this point it is the report dialog, which closes once the report is
                    // accepted.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(ThemeDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                    break;
                case 8: // 举报失败
                    Toast.makeText(ThemeDetailActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
                    break;
                case 9: // 评论列表无数据
                    refreshLayoutNew.setEnabled(true);
                    refreshLayout.finishLoadmore();
                    // Example: if page 1 comes back empty, firstPage is still true, so the no-data
                    // layout shows and the no-content layout is hidden. Once a page has been
                    // shown, an empty later page leaves the no-data layout as it is and shows the
                    // no-content layout instead.
                    if (firstPage) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    if (noContentLayout != null && !firstPage) {
                        noContentLayout.setVisibility(View.VISIBLE);
                    } else {
                        noContentLayout.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };
    /**
     * Handles the preview strip: tapping a thumbnail opens the picker again, and the delete icon
     * removes that picture and then refreshes the adapter, the add button and the n/9 count.
     */
    private OnRecyclerViewItemClickListener clickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void OnRecyclerViewItemClick(View v, int position) {
            switch (v.getId()) {
                case R.id.child_iv:
                    openPicker();
                    break;
                case R.id.child_delete:
                    if (!selectedPictures.isEmpty()) {
                        selectedPictures.remove(position);
                        previewAdapter.update(selectedPictures);
                        // The add button is hidden only when exactly nine pictures remain after
                        // the removal.
                        if (selectedPictures.size() == 9) {
                            addImageView.setVisibility(View.GONE);
                        } else {
                            addImageView.setVisibility(View.VISIBLE);
                        }
                        selectedCountText.setText(selectedPictures.size() + "/9");
                    }
                    break;
            }
        }
    };
    /**
     * Handles comment rows; position is used as an index into comments, the list the adapter was
     * built on.
     */
    private OnRecyclerViewItemClickListener commentListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void OnRecyclerViewItemClick(View v, int position) {

            switch (v.getId()) {
                case R.id.rl_dianzan:
                    if (!comments.isEmpty()) {
                        // Only the comment id is passed to the like request.
                        Manager.getCommentLikeJson(comments.get(position).id);
                    }
                    break;
                case R.id.btn_informing:
                    if (!comments.isEmpty()) {
                        // Kept in a field because the reason rows in showReportDialog read it when
                        // tapped; opening with true leaves the id in place and sets the type to
                        // "3".
                        reportCommentId = comments.get(position).id;
                        showReportDialog(true);
                    }
                    break;
            }
        }
    };
    private ThemeData themeData = new ThemeData();
    private CommentData commentData = new CommentData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_theme_detail_layout);
        // Registered before any upload can start, so onEvent receives the upload results;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initViews();
        setClickListeners();
    }

    /**
     * Creates the HUD once and reuses it afterwards; the Handler dismisses it when any result
     * message arrives.
     */
    private void showLoading() {
        if (loadingHud == null) {
            loadingHud = ProgressHUD.show(this, "正在加载，请稍后...", true, true, null);
        } else {
            loadingHud.show();
        }
    }

    private void initViews() {
        // Both requests go out before the views are looked up. Their results come back as Handler
        // messages, which this thread only processes after onCreate returns, so the views and
        // adapters below exist by then. The first list request uses "desc", matching the default
        // of sortDescending.
        showLoading();
        if (getIntent() != null && getIntent().getExtras() != null) {
            themeId = getIntent().getExtras().getString("id");
        }
        // Example: an id of 42 gives THEME_DETAIL_URL followed by "?id=42"; both share targets use
        // this link.
        shareUrl = Urls.THEME_DETAIL_URL + "?id=" + themeId;
        Manager.getThemeDetailJson(this, themeId);
        Manager.getCommentListJson(this, themeId, "desc", "1");

        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleText = (TextView) findViewById(R.id.upbanner2_title);
        shareIcon = (ImageView) findViewById(R.id.iv_caleadar);

        commentRecycler = (RecyclerView) findViewById(R.id.rcv_view);
        imageRecycler = (RecyclerView) findViewById(R.id.rv_image);
        nameText = (TextView) findViewById(R.id.tv_name);
        contentText = (TextView) findViewById(R.id.tv_content);
        commentCountText = (TextView) findViewById(R.id.tv_comment);
        likeCountText = (TextView) findViewById(R.id.tv_zan_bumber);
        timeText = (TextView) findViewById(R.id.tv_time);
        selectedCountText = (TextView) findViewById(R.id.tv_show_num);
        sortText = (TextView) findViewById(R.id.tv_new);
        tagButton = (Button) findViewById(R.id.btn_tag);
        likeIcon = (ImageView) findViewById(R.id.iv_dianzan);
        userAvatar = (CircleImageView) findViewById(R.id.civ_icon);

        addPictureView = (ImageView) findViewById(R.id.iv_image);
        sortToggleIcon = (ImageView) findViewById(R.id.iv_toggle);
        addImageView = (ImageView) findViewById(R.id.iv_add_image);

        sendButton = (Button) findViewById(R.id.btn_send);
        inputEdit = (EditText) findViewById(R.id.et_input);
        previewRecycler = (RecyclerView) findViewById(R.id.rcv_pre_image);
        previewLayout = (RelativeLayout) findViewById(R.id.rl_priview_image);
        refreshLayoutNew = (LinearLayout) findViewById(R.id.ll_new);
        scrollView = (ScrollView) findViewById(R.id.sv_view);
        noContentLayout = (RelativeLayout) findViewById(R.id.rl_no_content);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sry_show);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_content);
        titleText.setText("主题详情");

        // Vertical scrolling is switched off on the comment list, so it does not scroll on its
        // own, and further pages come from the refresh layout's load-more.
        commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }
        });
        commentRecycler.setItemAnimator(new DefaultItemAnimator());
        previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewRecycler.setItemAnimator(new DefaultItemAnimator());

        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setImageResource(R.drawable.btn_more);
        // Only load-more is used; pull-to-refresh is off, and reloads come from the sort toggle
        // and from a successful reply.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for page pageNum in the order shown. Results are appended in case 2.
                Manager.getCommentListJson(ThemeDetailActivity.this, themeId, sortDescending ? "desc" : "asc", String.valueOf(pageNum));
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Logs only when the content is scrolled to its end, that is when the child's
                // height minus the ScrollView's height equals the scroll offset; returning false
                // leaves the touch to the ScrollView.
                if (scrollView.getScrollY() == 0) {
                }
                if ((scrollView.getChildAt(0).getHeight() - scrollView.getHeight()) == scrollView.getScrollY()) {
                    Log.e(logTag, "到底了");
                }
                return false;
            }
        });

        // On the first run both adapters are null, so they are created over the shared lists
        // comments and selectedPictures.
        if (commentAdapter == null) {
            commentAdapter = new CommentListAdaper(this, comments);
            commentRecycler.setAdapter(commentAdapter);
        } else {
            commentAdapter.update(comments);
        }
        if (previewAdapter == null) {
            previewAdapter = new CommentImageAdapter(this, selectedPictures);
            previewRecycler.setAdapter(previewAdapter);
        } else {
            previewRecycler.setAdapter(previewAdapter);
        }
        previewAdapter.setOnRecyclerViewItemClickListener(clickListener);
        commentAdapter.setOnRecyclerViewItemClickListener(commentListener);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        addPictureView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        refreshLayoutNew.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                this.finish();
                break;
            case R.id.iv_caleadar:
                showShareDialog();
                break;
            case R.id.iv_image:
            case R.id.iv_add_image:
                openPicker();
                break;
            case R.id.rl_priview_image:
                // Tapping the preview area hides it and drops the selected pictures.
                previewLayout.setVisibility(View.GONE);
                selectedPictures.clear();
                break;
            case R.id.ll_new:
                if (!comments.isEmpty()) {
                    comments.clear();
                }
                // The list is emptied and paging restarts before the order flips. The toggle stays
                // disabled until case 2 or case 9 enables it again, so it cannot be tapped while
                // the reload is pending.
                pageNum = 1;
                showLoading();
                refreshLayoutNew.setEnabled(false);
                // Example: while sortDescending is true, a tap sets it to false, swaps the label
                // and the arrow icon, and requests page 1 with "asc".
                if (sortDescending) {
                    sortText.setText("最早");
                    sortDescending = false;
                    Manager.getCommentListJson(this, themeId, "asc", "1");
                    sortToggleIcon.setImageResource(R.drawable.btn_toggle_down);
                } else {
                    sortText.setText("最新");
                    sortDescending = true;
                    Manager.getCommentListJson(this, themeId, "desc", "1");
                    sortToggleIcon.setImageResource(R.drawable.btn_toggle_up);
                }
                break;
            case R.id.btn_send:
                // Without a login nothing is sent, and the login screen opens instead.
                if (!LoginManager.isLogin()) {
                    Intent intent = new Intent(this, BackLoginActivity.class);
                    startActivity(intent);
                } else {
                    // A reply needs non-blank text or at least one picture.
                    if (TextUtils.isEmpty(inputEdit.getText().toString().trim()) && selectedPictures.size() == 0) {
                        Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        showLoading();
                        // The trimmed text is sent to the sensitive-word check Base64-encoded with
                        // Base64.DEFAULT, which wraps long output with line breaks. When there is
                        // no text, "," is sent instead. The answer arrives in
                        // onCheckSensitiveLoaded.
                        String text = Base64.encodeToString(inputEdit.getText().toString().trim().getBytes(), Base64.DEFAULT);
                        Manager.getCheckSensitiveJson(this, inputEdit.getText().toString().trim().equals("") ? "," : text);
                    }
                }
                break;
            case R.id.civ_icon:
                // Opens the author's profile only when the loaded detail includes user info; while
                // any part is null the tap does nothing.
                if (themeData != null && themeData.object != null && themeData.object.userInfo != null) {
                    String userId = themeData.object.userInfo.id;
                    Intent intent = new Intent();
                    intent.setClass(this, FriendPersonalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the selection as it was, but the preview and
        // count are refreshed either way. Picks are merged without duplicates: with [a, b]
        // selected and [b, c] picked, the selection becomes [a, b, c] and the label reads 3/9.
        if (resultCode == RESULT_OK) {
            previewLayout.setVisibility(View.VISIBLE);
            pickedPictures = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            // Compression starts for every returned path, including ones already selected, and
            // finishes later in the Luban callbacks.
            compressPictures(pickedPictures);
            for (String pict : pickedPictures) {
                if (!selectedPictures.contains(pict)) {
                    selectedPictures.add(pict);
                }
            }
        }
        previewAdapter.update(selectedPictures);
        selectedCountText.setText(selectedPictures.size() + "/9");
    }

    /**
     * Runs one Luban job per picture, so each success can be mapped back to its source path in
     * compressedBySource. Errors are ignored, which leaves that picture to be uploaded from its
     * original path.
     */
    private void compressPictures(List<String> pictures) {
        for (final String picture : pictures) {
            // ignoreBy(100) sets Luban's size threshold in kilobytes, and the output goes to the
            // directory from getCompressDir.
            Luban.with(this)
                    .load(Collections.singletonList(picture))
                    .ignoreBy(100)
                    .setTargetDir(getCompressDir())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            compressedBySource.put(picture, file.getAbsolutePath());
                            addCompressedFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
    }

    /**
     * Returns the same path on external storage whether or not mkdirs created the directory; the
     * publishSuccess event deletes the files in it.
     */
    private String getCompressDir() {
        String dir = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File clearDir = new File(dir);
        if (clearDir.mkdirs()) {
            return dir;
        } else {
            return dir;
        }
    }

    private void addCompressedFile(File file) {
        compressedPaths.add(file.getAbsolutePath());
    }

    /**
     * The current selection is passed under "allSelectedPicture". With nine or more pictures
     * selected the picker does not open; the picks come back in onActivityResult.
     */
    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allSelectedPicture", selectedPictures);
        intent.putExtras(bundle);
        if (selectedPictures.size() < 9)
            startActivityForResult(intent, 0);
    }

    /**
     * Builds a bottom sheet with two share targets and a report entry. The sheet is stored in
     * dialog, so the cancel button and showReportDialog can close it.
     */
    private void showShareDialog() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.item_invite_friend_layout, null);
        RelativeLayout cancel = (RelativeLayout) inflate.findViewById(R.id.rl_calcel);
        LinearLayout ll_weixin = (LinearLayout) inflate.findViewById(R.id.ll_weixin);
        LinearLayout ll_weixin_friend = (LinearLayout) inflate.findViewById(R.id.ll_weixin_friend);
        LinearLayout weituWiexin = (LinearLayout) inflate.findViewById(R.id.ll_inform);
        weituWiexin.setVisibility(View.VISIBLE);


        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolUtils.ShareWeb(ThemeDetailActivity.this, shareUrl, "主题详情", "", SHARE_MEDIA.WEIXIN);
            }
        });
        ll_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolUtils.ShareWeb(ThemeDetailActivity.this, shareUrl, "主题详情", "", SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        weituWiexin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog(false);
            }
        });
        // Each new dialog replaces the dialog field, so later dismiss calls act on the latest one.
        dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With the decor padding removed and MATCH_PARENT width at bottom gravity, the sheet spans
        // the full screen width along the bottom.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Each of the nine reason rows sends the same report call with a fixed reason text. reportType
     * and reportCommentId are fields read at tap time, so they reflect the last opening of this
     * dialog. The result arrives in onReportCodeLoaded.
     */
    private void showReportDialog(boolean inform) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_comment_inform_layout, null);
        LinearLayout ad = (LinearLayout) inflate.findViewById(R.id.ll_ad);
        LinearLayout porn = (LinearLayout) inflate.findViewById(R.id.ll_porn);
        LinearLayout nothing = (LinearLayout) inflate.findViewById(R.id.ll_nothing);
        LinearLayout discrimination = (LinearLayout) inflate.findViewById(R.id.ll_discrimination);
        LinearLayout repeat = (LinearLayout) inflate.findViewById(R.id.ll_repeat);
        LinearLayout politics = (LinearLayout) inflate.findViewById(R.id.ll_politics);
        LinearLayout violence = (LinearLayout) inflate.findViewById(R.id.ll_violence);
        LinearLayout gambling = (LinearLayout) inflate.findViewById(R.id.ll_gambling);
        LinearLayout other = (LinearLayout) inflate.findViewById(R.id.ll_other);
        // When opened from the share sheet, that sheet is closed first, because dialog is about to
        // be replaced by this one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!inform) {
            // Reporting the theme overwrites any comment id left over from an earlier comment
            // report.
            reportCommentId = themeObjectId;
            reportType = "0";
        } else {
            reportType = "3";
        }
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "广告");
            }
        });
        porn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "低俗色情");
            }
        });
        nothing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "与话题内容无关");
            }
        });
        discrimination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "攻击歧视");
            }
        });
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "重复内容");
            }
        });
        politics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "涉政");
            }
        });
        violence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "血腥暴力");
            }
        });
        gambling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "赌博");
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager.getCommentReportJson(ThemeDetailActivity.this, reportType, reportCommentId, "其他");
            }
        });
        // Centered and full width; case 7 closes it on success, while a failed report leaves it
        // open.
        dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Hides the keyboard from whichever view has focus; with nothing focused it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus stops delivering to this finished
        // activity and releases its reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the reply to themeObjectId with the untrimmed input text and the uploaded keys joined
     * by commas; e.g. keys [x.jpg, y.jpg] become "x.jpg,y.jpg". It is called from case 3 for
     * text-only replies and from onEvent after the last upload. onCodeLoaded turns the returned
     * code into case 5 or 6.
     */
    private void publishTheme() {
        PublishThemeBean theme = new PublishThemeBean();
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            theme.setContent(inputEdit.getText().toString());
        }
        if (!uploadedKeys.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uploadedKeys.size(); i++) {
                sb.append(uploadedKeys.get(i));
                if (i < uploadedKeys.size() - 1) {
                    sb.append(",");
                }
            }
            theme.setImgArray(sb.toString());
        }
        theme.setSourceId(sourceId);
        theme.setSourceType(sourceType);
        // LoginManager.getId() must hold a number, since Long.valueOf throws NumberFormatException
        // otherwise.
        theme.setUserInfoId(Long.valueOf(LoginManager.getId()));
        theme.setToken(LoginManager.getToken());
        theme.setReleaseAddress(TempData.city);
        Manager.getCommentReplyJson(this, themeObjectId, theme.getImgArray(), theme.getContent(), sourceId, sourceType, TempData.address,sourceName);
    }

    /**
     * The upload key is the value of DateUtil.getCurrentDateYMD(), a slash, then
     * DateUtil.getCurrentDate() with ".jpg" appended.
     */
    private String buildObjectKey() {
        return new StringBuffer().append(DateUtil.getCurrentDateYMD()).append("/").append(DateUtil.getCurrentDate()).append(".jpg").toString();
    }

    /**
     * Runs on the main thread, as the subscription mode requests. Each "upLoad" event adds one
     * finished key and advances the bar. Example: with three pictures selected, the third event
     * makes uploadCount 3, equal to the list size, so the count resets to 0 and publishTheme sends
     * all three keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OSSEventBusBean status) {
        switch (status.getTag()) {
            case "upLoad":
                Log.e(logTag, "===upLoad=====getmObjectKey======" + status.getmObjectKey());
                uploadedKeys.add(status.getmObjectKey());
                uploadCount++;
                Log.e("aewei", uploadCount + ",,,,,,,");
                // uploadProgress is the bar from showUploadDialog, which case 3 opens right after
                // starting the uploads; the maximum follows the current selection size.
                uploadProgress.setProgress(uploadCount);
                uploadProgress.setMax(selectedPictures.size());
                if (uploadCount == selectedPictures.size()) {
                    uploadCount = 0;
                    publishTheme();
                }
                break;
            case "downLoad":
                break;
            // On "publishSuccess" the compressed copies are deleted, two update events are posted
            // for other subscribers, and the screen closes.
            case "publishSuccess":
                Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                compressedPaths.clear();
                ToolUtils.delAllFile(getCompressDir());
                EventBus.getDefault().post(new Event("update"));
                EventBus.getDefault().post(new Event("updatePersonalNum"));
                finish();
                break;
        }
    }

    /**
     * Builds a new progress dialog on each call and points uploadProgress at its bar; cancel only
     * closes the dialog.
     */
    private void showUploadDialog() {
        View uploadProgressView = LayoutInflater.from(this).inflate(R.layout.item_progress_layout, null);
        TextView cancel = (TextView) uploadProgressView.findViewById(R.id.tv_cancel);
        uploadProgress = (ProgressBar) uploadProgressView.findViewById(R.id.progressBar);
        uploadDialog = new Dialog(this, R.style.common_dialog);
        uploadDialog.setContentView(uploadProgressView);
        uploadDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();
            }
        });
        Window dialogWindow = uploadDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Runs from case 1, after onThemeDetailLoaded has checked for code 0 and a non-null object.
     * Ids and source fields are copied only when non-empty, so replies keep their "" defaults
     * otherwise. Display fields are set to "" when empty, so no earlier text remains.
     */
    private void showThemeDetail() {
        if (!TextUtils.isEmpty(themeData.object.id)) {
            themeObjectId = themeData.object.id;
        }
        if (!TextUtils.isEmpty(themeData.object.sourceId)) {
            sourceId = themeData.object.sourceId;
        }
        if (!TextUtils.isEmpty(themeData.object.sourceType)) {
            sourceType = themeData.object.sourceType;
        }
        if (!TextUtils.isEmpty(themeData.object.sourceName)) {
            sourceName = themeData.object.sourceName;
        }
        if (!TextUtils.isEmpty(themeData.object.userInfo.nickName)) {
            nameText.setText(themeData.object.userInfo.nickName);
        } else {
            nameText.setText("");
        }
        if (!TextUtils.isEmpty(themeData.object.content)) {
            contentText.setText(themeData.object.content);
        } else {
            contentText.setText("");
        }
        if (!TextUtils.isEmpty(themeData.object.appTime)) {
            timeText.setText(themeData.object.appTime);
        } else {
            timeText.setText("");
        }
        if (!TextUtils.isEmpty(themeData.object.commentNumber)) {
            commentCountText.setText(themeData.object.commentNumber);
        } else {
            commentCountText.setText("");
        }
        if (!TextUtils.isEmpty(themeData.object.laudNumber)) {
            likeCountText.setText(themeData.object.laudNumber);
        } else {
            likeCountText.setText("");
        }
        if (!TextUtils.isEmpty(themeData.object.sourceName)) {
            tagButton.setText(themeData.object.sourceName);
        } else {
            tagButton.setText("");
        }
        // imgArrayMobile is a comma-separated list; e.g. "a.jpg,b.jpg,c.jpg" gives three URLs
        // shown in a three-column grid, while a single URL gets a horizontal list. imageUrls is
        // cleared only when new URLs arrive.
        if (!TextUtils.isEmpty(themeData.object.imgArrayMobile)) {
            String[] images = themeData.object.imgArrayMobile.split(",");
            imageUrls.clear();
            for (int i = 0; i < images.length; i++) {
                imageUrls.add(images[i].toString());
            }
            ThemeImageAdapter adapter = new ThemeImageAdapter(this, imageUrls, 3);
            imageRecycler.setAdapter(adapter);
        }
        if (imageUrls.size() == 1) {
            imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imageRecycler.setItemAnimator(new DefaultItemAnimator());
        } else if (imageUrls.size() > 1) {
            imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            imageRecycler.setItemAnimator(new DefaultItemAnimator());
        }
        // A sourceType of "1" gets the green tag background and text color; any other non-empty
        // value gets the other style.
        if (!TextUtils.isEmpty(themeData.object.sourceType)) {
            if (themeData.object.sourceType.equals("1")) {
                tagButton.setBackgroundResource(R.drawable.find_green_list_bg);
                tagButton.setTextColor(Color.parseColor("#00AB37"));
            } else {
                tagButton.setBackgroundResource(R.drawable.find_list_bg);
                tagButton.setTextColor(Color.parseColor("#FF3C3C"));
            }
        }
        if (!TextUtils.isEmpty(themeData.object.laudFlag)) {
            if (themeData.object.laudFlag.equals("0")) {
                likeIcon.setImageResource(R.drawable.icon_like);
            } else {
                likeIcon.setImageResource(R.drawable.icon_like_h);
            }
        }
        // The avatar URL is BASE_URL, a slash and headPhoto; the size passed is 40 times the value
        // of DesentyUtil.getDensity(this).
        if (!TextUtils.isEmpty(themeData.object.userInfo.headPhoto)) {
            ImageUtil.loadHeadImage(this, Urls.BASE_URL + "/" + themeData.object.userInfo.headPhoto, userAvatar, DesentyUtil.getDensity(this) * 40, Priority.HIGH);
        }
    }

    /**
     * themeData is replaced even by a null or failed result; only code 0 with a non-null object
     * sends message 1.
     */
    @Override
    public void onThemeDetailLoaded(ThemeData data) {
        themeData = data;
        if (data != null && data.code == 0 && data.object != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * pageNum is raised only for a non-empty page, so after an empty page the next load-more asks
     * for the same page again.
     */
    @Override
    public void onCommentListlLoaded(CommentData data) {
        commentData = data;
        if (data != null && !data.object.isEmpty()) {
            pageNum++;
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Only code 0 leads to a message: object "true" goes to case 3 and starts the uploads or the
     * text reply, and anything else goes to case 4.
     */
    @Override
    public void onCheckSensitiveLoaded(SensitiveData data) {
        if (data != null && data.code == 0) {
            if (data.object.equals("true")) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * A null result counts as a failure and goes to case 6, just like a non-zero code.
     */
    @Override
    public void onCodeLoaded(Code code) {
        if (code != null && code.code == 0) {
            handler.sendEmptyMessage(5);
        } else {
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Code 0 goes to case 7, which closes the report dialog; anything else, including null, goes
     * to case 8.
     */
    @Override
    public void onReportCodeLoaded(Code data) {
        if (data != null && data.code == 0) {
            handler.sendEmptyMessage(7);
        } else {
            handler.sendEmptyMessage(8);
        }
    }
}
