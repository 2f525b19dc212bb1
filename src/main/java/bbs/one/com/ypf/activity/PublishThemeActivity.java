/*
 * Lets the user write a topic with up to nine pictures and publish it to the source named in the
 * launching intent. Picked pictures are compressed in the background whenever the selection
 * changes. Pressing publish first sends the text to a sensitive-word check, and only a passing
 * result starts one upload per compressed file, with a progress dialog. Each finished upload
 * arrives as an OSSEventBusBean event on the main thread; when all have arrived, the object keys
 * are joined and sent with the text. A successful result code posts refresh events, clears the
 * selection, deletes the compressed files and closes the screen.
 */
package bbs.one.com.ypf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.OSSEventBusBean;
import bbs.one.com.ypf.bean.PublishThemeBean;
import bbs.one.com.ypf.bean.SensitiveData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.listener.OnCheckSensitiveListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.DateUtil;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.OssYPFUtils;
import bbs.one.com.ypf.util.ToolUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发表主题
 */

public class PublishThemeActivity extends BaseActivity implements View.OnClickListener, OnCheckSensitiveListener, OnCodeListener {

    private static final String TAG = PublishThemeActivity.class.getSimpleName();
    private ImageButton back_img;
    private TextView option_tv;
    private TextView title_tv;
    private EditText content_edit;
    private TextView tag_text;
    private GridView gridView;
    private Context context;
    private PictureAdapter gridAdapter;
    /**
     * Original file paths chosen by the user, in display order. The grid shows one cell per entry
     * plus the add cell, and every compression run starts from this list.
     */
    private ArrayList<String> allSelectedPicture = new ArrayList<>();
    /**
     * Last list returned by the picture selector; it is replaced on each result and cleared after
     * a successful publish.
     */
    private ArrayList<String> selectedPictureList;

    private String sourceId; // 题材, 项目ID
    private String sourceType; // 1=项目|2=题材
    private String sourceName = "";
    private ImageView downLoadImage;
    /**
     * Object keys of pictures whose upload has finished, in arrival order; publishTopic joins them
     * into the image field.
     */
    private List<String> mUpPictureList;
    /**
     * Absolute paths of the compressed copies, filled by the current compression run; these
     * copies, not the originals, are what gets uploaded.
     */
    private List<String> mPath = new ArrayList<>();
    private ProgressBar mProgressBar = null;
    /**
     * Uploads finished in the current batch, compared with mUploadTotal to decide when to publish.
     */
    private int mCount;
    /**
     * Set to false when the user cancels the progress dialog, so later upload events are thrown
     * away; set back to true on every publish click.
     */
    private boolean isCloseDialog = true;
    /**
     * Number of uploads started in the current batch, taken from the size of mPath when uploads
     * begin.
     */
    private int mUploadTotal;
    /**
     * Incremented on each compression run. Callbacks carrying an older number are ignored, so a
     * stale run cannot add paths or change the pending count.
     */
    private int mCompressGeneration;
    /**
     * Compressed files still awaited in the current run; publishing is refused while this is above
     * zero.
     */
    private int mCompressPending;
    /**
     * Kept so that onDestroy can dismiss the upload dialog.
     */
    private Dialog mProgressDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from the network callbacks at the end of the class: 1 after the
            // publish request succeeds, 2 after the text passes the check, 3 after it fails.
            switch (msg.what) {
                // 主题上传成功
                case 1:
                    // A sourceType of "1" refreshes building lists and any other value refreshes
                    // topic lists; the publishSuccess event is then handled by this activity's own
                    // subscriber, which finishes it.
                    if (sourceType.equals("1")) { // 如果是项目
                        EventBus.getDefault().post(new Event("updateBuild"));
                    } else { // 如果是题材
                        EventBus.getDefault().post(new Event("updateTopic"));
                    }
                    EventBus.getDefault().post(new OSSEventBusBean("publishSuccess"));
                    break;

                case 2:
                    // When compressed files exist, the counters are reset before uploads start so
                    // the upLoad events counted in onEvent belong to this batch; e.g. 3 paths set
                    // mUploadTotal to 3. With no pictures the topic is published at once.
                    if (mPath.size() > 0) {
                        mUpPictureList.clear();
                        mCount = 0;
                        mUploadTotal = mPath.size();
                        // Each upload gets its own key from buildObjectKey. Completion is reported
                        // later through the upLoad event, not by this call.
                        for (String path : mPath) {
                            new OssYPFUtils(context).upLoadPic(buildObjectKey(), path);
                        }
                        showProgressDialog();
                    } else {
                        publishTopic();
                    }

                    break;
                case 3:
                    Toast.makeText(PublishThemeActivity.this, R.string.mingan_str, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_theme);
        context = this;
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registered here and unregistered in onDestroy; the subscriber receives download, upload
        // and publish-success events.
        EventBus.getDefault().register(this);
        mUpPictureList = new ArrayList<>();
        selectedPictureList = new ArrayList<>();

        // The three extras fill the source fields used by publishTopic and the tag text;
        // getStringExtra gives null for an absent extra, which replaces the empty default of
        // sourceName.
        Intent intent = getIntent();
        if (intent != null) {
            sourceId = intent.getStringExtra("sourceId");
            sourceType = intent.getStringExtra("sourceType");
            sourceName = intent.getStringExtra("sourceName");
            Log.d(TAG, sourceId + " ==mSourceId================mSourceType== " + sourceType);
        }
        // Must run before initViews, because the adapter displays thumbnails through the
        // ImageLoader singleton.
        initImageLoader();
        initViews();
        setListeners();
    }

    /**
     * Configures the shared ImageLoader: below-normal thread priority, one cached size per image
     * in memory, an MD5-named disk cache capped at 100 MB (104,857,600 bytes) and 300 files, and
     * the newest requests served first.
     */
    private void initImageLoader() {
        //Init ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(300)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    private void initViews() {

        downLoadImage = (ImageView) findViewById(R.id.downLoadImage);
        back_img = (ImageButton) findViewById(R.id.upbanner2_goBack);     //返回键
        option_tv = (TextView) findViewById(R.id.upbanner2_option);    //发表
        option_tv.setVisibility(View.VISIBLE);
        option_tv.setText("发表");
        title_tv = (TextView) findViewById(R.id.upbanner2_title);      //标题

        title_tv.setText("发表主题");

        content_edit = (EditText) findViewById(R.id.send_theme_content_edit);
        tag_text = (TextView) findViewById(R.id.send_theme_tag_text);
        // Shows sourceName, so initViews must run after onCreate has read the intent extras.
        tag_text.setText(sourceName);
        gridView = (GridView) findViewById(R.id.gridview);

        gridAdapter = new PictureAdapter();
        gridView.setAdapter(gridAdapter);

    }

    private void setListeners() {
        back_img.setOnClickListener(this);  //返回图标
        option_tv.setOnClickListener(this);   //发表按钮
    }

    /**
     * Holds a grid cell's views so recycled cells skip findViewById.
     */
    public class ViewHolder {
        private ImageView image;
        private Button delete;
    }

    /**
     * 每个选项中的内容
     */
    private class PictureAdapter extends BaseAdapter {

        public LayoutInflater inflater = LayoutInflater.from(context);

        @Override
        public int getCount() {
            // One cell per selected picture plus a trailing add cell; e.g. 3 pictures give 4
            // cells.
            return allSelectedPicture.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {

            return arg0;
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.childgrid_pubulish_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.child_iv);
                holder.delete = (Button) convertView.findViewById(R.id.child_delete);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell at index size is the add cell; it hides the delete button and opens the
            // selector on tap.
            if (position == allSelectedPicture.size()) { //最后一项加号图
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.img_puulish_tianjia));
                holder.delete.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        openPictureSelector();
                    }
                });
                // With 9 pictures the add cell sits at position 9 and is hidden, matching the
                // limit in openPictureSelector.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }

            } else {
                Log.d(TAG, "allSelectedPicture 1================ " + allSelectedPicture.get(position));
                // Selected entries are local paths, so the file scheme is prefixed for
                // ImageLoader.
                ImageLoader.getInstance().displayImage("file://"+allSelectedPicture.get(position),holder.image);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the picture at the position bound to this cell, then
                        // recompresses the remaining pictures from scratch and resets the adapter
                        // so every cell is redrawn.
                        allSelectedPicture.remove(position);
                        recompressSelection();
                        gridView.setAdapter(gridAdapter);
                    }
                });
            }

            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:  //返回键
                // Leaves at once when nothing was entered. Otherwise it asks for confirmation with
                // request code 101, which finishes the screen on confirm.
                if ( TextUtils.isEmpty(content_edit.getText().toString()) && allSelectedPicture.isEmpty()) {
                    finish();
                } else {
                    showConfirmDialog("确认放弃发表？", 101, false);
                }
                break;
            case R.id.upbanner2_option: // 发表
                // Re-arms upload counting in case an earlier progress dialog was cancelled.
                isCloseDialog = true;
                if (allSelectedPicture.isEmpty() && TextUtils.isEmpty(content_edit.getText().toString())) {//判空

                    Toast.makeText(this, "请输入主题内容", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Blocks publishing until the current compression run has reported every file,
                    // so mPath is complete before uploads start.
                    if (mCompressPending > 0) {
                        Toast.makeText(this, "图片处理中，请稍候", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Empty text is sent as "." so that a picture-only post still goes through the
                    // sensitive check; the result arrives in onCheckSensitiveLoaded.
                    Manager.getCheckSensitiveJson(this, content_edit.getText().toString().trim().equals("") ? "." : content_edit.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 上传进度框
     */
    private void showProgressDialog() {

        // Builds the upload progress dialog, whose bar is advanced by the upLoad events in
        // onEvent.
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.item_progress_layout, null);//获取自定义布局
        TextView mCancelProgress = (TextView) v.findViewById(R.id.tv_cancel);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        mProgressDialog = dialog;
        dialog.setContentView(v);
        dialog.show();

        mCancelProgress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only hides the dialog. Uploads already started still complete, but their
                // events are discarded while isCloseDialog is false.
                isCloseDialog = false;
                dialog.dismiss();
            }
        });

        // Removes the decor padding and stretches the dialog to full width, centred.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }


    private void publishTopic() {
        // sendDataToServer
        PublishThemeBean publishThemeBean = new PublishThemeBean();
        // Content is set only when it is non-empty, so a picture-only topic leaves it unset in the
        // bean.
        if (!TextUtils.isEmpty(content_edit.getText().toString())) {
            publishThemeBean.setContent(content_edit.getText().toString());
        }

        if (!mUpPictureList.isEmpty()) {

            // Joins the uploaded keys with commas and no trailing separator; e.g. keys a, b and c
            // give "a,b,c". Without uploads the image field is left unset.
            StringBuilder ossPicStr = new StringBuilder();
            for (int i = 0; i < mUpPictureList.size(); i++) {
                ossPicStr.append(mUpPictureList.get(i));
                if (i < mUpPictureList.size() - 1) {
                    ossPicStr.append(",");
                }
            }
            publishThemeBean.setImgArray(ossPicStr.toString());
        }

        publishThemeBean.setSourceId(sourceId);
        publishThemeBean.setSourceType(sourceType);
        publishThemeBean.setUserInfoId(Long.valueOf(LoginManager.getId()));
        publishThemeBean.setToken(LoginManager.getToken());
        publishThemeBean.setReleaseAddress(TempData.address);
        // The server result comes back through onCodeLoaded.
        Manager.getTopicPublishJson(this, publishThemeBean.getSourceId() + "",
                publishThemeBean.getSourceType(),
                publishThemeBean.getImgArray(),
                publishThemeBean.getContent(),
                publishThemeBean.getReleaseAddress(),
                sourceName
        );
    }

    /**
     * Shows a two-button dialog, or a single confirm button when isSingle is true; only the
     * two-button form passes requestCode to handleConfirmResult.
     */
    private void showConfirmDialog(String content, final int requestCode, boolean isSingle) {

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.item_exit_login_layout, null);//获取自定义布局
        Button mExitCancle = (Button) v.findViewById(R.id.btn_cancel);
        Button mExitSure = (Button) v.findViewById(R.id.btn_sure);
        TextView inforText = (TextView) v.findViewById(R.id.dialog_content_text);


        inforText.setText(content);
        if (isSingle) {
            mExitCancle.setVisibility(View.GONE);
            mExitSure.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            mExitCancle.setVisibility(View.VISIBLE);
        }

        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(v);
        dialog.show();

        mExitCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final boolean finalIsSingle = isSingle;
        mExitSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!finalIsSingle) {
                    handleConfirmResult(requestCode);
                }

                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    /**
     * 处理dialog确定点击事件
     *
     * @param requestCode
     */
    private void handleConfirmResult(int requestCode) {

        // Only 101, the discard confirmation, has an action; other codes just close the dialog.
        switch (requestCode) {

            case 101:
                finish();
                break;

        }

    }

    @NonNull
    private String buildObjectKey() {

        StringBuffer buffer = new StringBuffer();
        buffer.append(DateUtil.getCurrentDateYMD()).append("/");// 按照年月日YMD 创建文件夹
        buffer.append(DateUtil.getCurrentDate()).append(".jpg");// 然后以当前时间命名图片
        return buffer.toString();
    }


    /**
     * Runs on the main thread, so the views and the shared counters are touched from one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OSSEventBusBean message) {

        switch (message.getTag()) {

            case "downLoad":
                // Shows a downloaded bitmap in downLoadImage.
                downLoadImage.setImageBitmap(message.getmBitmap());
                break;

            case "upLoad":

                Log.e(TAG, "===upLoad=====getmObjectKey======" + message.getmObjectKey());
                // Publishing happens only once the count of finished uploads equals the number of
                // uploads started, e.g. 3 uploads publish on the third event.
                if (isCloseDialog) {
                    mUpPictureList.add(message.getmObjectKey());
                    mCount++;
                    Log.e("aewei", mCount + ",,,,,,,");
                    mProgressBar.setProgress(mCount);
                    mProgressBar.setMax(mUploadTotal);
                    if (mCount == mUploadTotal) {
                        mCount = 0;
                        publishTopic();
                    }
                } else {
                    // After a cancel, each late upload clears the collected keys and resets the
                    // count, so that batch is never published.
                    mUpPictureList.clear();
                    mCount = 0;
                }
                break;

            case "publishSuccess":
                // Clears every picture list and removes the compressed copies before closing, then
                // posts refresh events for other screens.
                allSelectedPicture.clear();
                selectedPictureList.clear();
                mPath.clear();
                Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                ToolUtils.delAllFile(getCompressDir());
                EventBus.getDefault().post(new Event("update"));
                EventBus.getDefault().post(new Event("updatePersonalNum"));
                finish();
                break;
        }

    }



    /**
     * 打开图片选择器
     */
    private void openPictureSelector() {

        // The current selection is passed so the selector can show it; the selector opens only
        // while fewer than 9 pictures are chosen.
        Intent intent = new Intent();
        intent.setClass(context, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allSelectedPicture", allSelectedPicture);
        intent.putExtras(bundle);
        if (allSelectedPicture.size() < 9) {
            startActivityForResult(intent, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result is read. New paths are appended unless already present, so
        // picking the same picture again keeps one copy.
        if (resultCode == RESULT_OK) {
            selectedPictureList = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            for (String str : selectedPictureList) {
                if (!allSelectedPicture.contains(str)) {
                    allSelectedPicture.add(str);
                    gridView.setAdapter(gridAdapter);
                }
            }
            // Compression runs asynchronously. Its output paths reach mPath through onSuccess,
            // independently of the grid update above.
            recompressSelection();
        }
    }

    private void compressPath(List<String> mPors) {
        // Starts a new run: the callbacks capture the generation number, and the pending count is
        // set to the number of inputs. For example, 4 pictures set the count to 4, and publishing
        // stays blocked until four callbacks of this generation arrive.
        final int generation = ++mCompressGeneration;
        mCompressPending = mPors.size();
        Luban.with(this)
                .load(mPors)
                .ignoreBy(100)
                .setTargetDir(getCompressDir())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only the newest run may add paths or lower the count; a file from an
                        // older run is dropped because recompressSelection has already cleared
                        // mPath.
                        if (generation == mCompressGeneration) {
                            if (mCompressPending > 0) {
                                mCompressPending--;
                            }
                            addCompressedFile(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed file lowers the pending count without adding a path, so that
                        // picture is left out of the upload.
                        if (generation == mCompressGeneration && mCompressPending > 0) {
                            mCompressPending--;
                        }
                    }
                }).launch();
    }

    private String getCompressDir() {
        // Directory on external storage used both for compression output and for the cleanup after
        // publishing; mkdirs creates it if missing, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    private void addCompressedFile(File file) {
        // Paths are added in the order the compression callbacks arrive.
        mPath.add(file.getAbsolutePath());
    }

    private void recompressSelection() {
        // Clears the old compressed paths first, so only the new run's output is uploaded.
        mPath.clear();
        compressPath(new ArrayList<>(allSelectedPicture));
    }

    @Override
    public void onBackPressed() {
        // Applies the same rule as the back button in the title bar.
        if (TextUtils.isEmpty(content_edit.getText().toString()) && allSelectedPicture.isEmpty()) {
            super.onBackPressed();
        } else {
            showConfirmDialog("确认放弃发表？", 101, false);
        }
    }

    /**
     * 注销eventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses a still-showing upload dialog so it does not outlive the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }

    @Override
    public void onCodeLoaded(Code code) {
        // Only result code 0 posts message 1; other codes and null are ignored here.
        if (code != null && code.code == 0) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onCheckSensitiveLoaded(SensitiveData sensitiveData) {

        if (sensitiveData != null) {
            if (sensitiveData.code == 0) {
                // The check passes only when object is the string "true"; a non-zero code or a
                // null result sends no message.
                if (sensitiveData.object.equals("true")) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(3);
                }
            }
        }
    }
}
