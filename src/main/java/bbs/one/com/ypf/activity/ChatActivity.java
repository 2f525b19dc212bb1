/*
 * Feedback screen: the user types text, optionally picks pictures, and each send goes through a
 * sensitive-word check, picture upload and a feedback request before it is appended to a locally
 * cached history. Picked pictures are compressed with Luban as soon as they come back from the
 * picker, and pendingCompressions and uploadWaiting hold a send until that work ends. Server
 * callbacks arrive through OnCheckSensitiveListener and OnCodeListener and are turned into handler
 * messages. Upload progress arrives as EventBus events that count finished uploads. After the last
 * one, the joined object keys go out with the text.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.ChatAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.ChatData;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.OSSEventBusBean;
import bbs.one.com.ypf.bean.SensitiveData;
import bbs.one.com.ypf.config.LiMianSettings;
import bbs.one.com.ypf.listener.OnCheckSensitiveListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.DateUtil;
import bbs.one.com.ypf.util.OssYPFUtils;
import bbs.one.com.ypf.util.ToolUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
发布图片或信息
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnCheckSensitiveListener, OnCodeListener {

    /**
     * selectedPictures holds the original picker paths and compressedPaths the Luban output.
     * Uploads are counted against compressedPaths.size(), since a file that fails to compress is never uploaded.
     */
    private ImageButton backButton;
    private TextView titleView;
    private RecyclerView chatList;
    private EditText inputEdit;
    private ImageView pictureView;
    private Button sendButton;

    /**
     * Built once in initViews over chatData, so the adapter and the cached history start from the
     * same list.
     */
    private ChatAdapter adapter = null;
    /**
     * Replaced in initViews by the cached history when one exists, and serialized back to the
     * cache after every successful send.
     */
    private List<ChatData> chatData = new ArrayList<>();

    private ArrayList<String> selectedPictures = new ArrayList<>(); //选择的原图片
    /**
     * The list returned by the last picker result. It is merged into selectedPictures without
     * duplicates.
     */
    private ArrayList<String> resultPictures = new ArrayList<>();
    /**
     * Object keys reported by upload events, in arrival order. submitFeedback joins them with
     * commas.
     */
    private List<String> uploadedKeys = new ArrayList<String>();
    /**
     * Counts "upLoad" events in the current send. It is reset to 0 once it equals
     * compressedPaths.size().
     */
    private int uploadedCount;
    /**
     * Absolute paths of files Luban reported as compressed. Its size is the number of uploads a
     * send starts and waits for.
     */
    private List<String> compressedPaths = new ArrayList<>();
    /**
     * Compressions started but not yet reported. It is raised by the whole batch size before
     * launch and lowered once per success or error callback.
     */
    private int pendingCompressions;
    /**
     * Set when a send arrives while compressions are still running, so the last compression
     * callback restarts the send.
     */
    private boolean uploadWaiting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_chat_layout);
        // Registered here and unregistered in onDestroy, so upload events reach onEvent only while
        // the activity exists.
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        // The history is stored as one JSON array string. An empty or missing cache keeps the
        // empty list from the field initializer.
        String chatContent = LiMianSettings.getInstance().getChatCache();
        if (!TextUtils.isEmpty(chatContent)) {
            Gson gson = new Gson();
            chatData = gson.fromJson(chatContent, new TypeToken<List<ChatData>>() {
            }.getType());
        }

        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        chatList = (RecyclerView) findViewById(R.id.rcv_chat);
        inputEdit = (EditText) findViewById(R.id.et_input);
        pictureView = (ImageView) findViewById(R.id.iv_image);
        sendButton = (Button) findViewById(R.id.btn_send);
        chatList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chatList.setItemAnimator(new DefaultItemAnimator());
        titleView.setText("反馈建议");

        if (adapter == null) {
            adapter = new ChatAdapter(this, chatData);
            chatList.setAdapter(adapter);
        }

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack:
                finish();
                break;
            case R.id.iv_image:
                openPicker();
                break;
            case R.id.btn_send:
                // Blank or whitespace-only input stops here, before the button is disabled. The
                // button is re-enabled by handler messages 3, 4 or 5.
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请先输入反馈内容!", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendButton.setEnabled(false);
                Manager.getCheckSensitiveJson(this, inputEdit.getText().toString().trim());
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, leaves every picture list
        // unchanged.
        if (resultCode == RESULT_OK) {
            resultPictures = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            // Compression starts on the whole returned list, including paths already in
            // selectedPictures.
            compressImages(resultPictures);
            for (String result : resultPictures) {
                if (!selectedPictures.contains(result)) {
                    selectedPictures.add(result);
                }
            }
        }
    }

    private void compressImages(List<String> resultPictures) {
        // Counting the whole batch before launch means compressionFinished reaches zero only after
        // every file has reported. For example, 3 files give 3, and three callbacks bring it back
        // to 0.
        pendingCompressions += resultPictures.size();
        Luban.with(this)
                .load(resultPictures)
                .ignoreBy(100)
                .setTargetDir(getImageDir())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后记录压缩后的图片文件
                        addCompressedFile(file);
                        compressionFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        compressionFinished();
                    }
                }).launch();
    }

    private String getImageDir() {
        // Compressed files share this directory under external storage. Its contents are deleted
        // after a publishSuccess event.
        String cameraPath = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(cameraPath);
        file.mkdirs();
        return cameraPath;
    }

    private void addCompressedFile(File file) {

        compressedPaths.add(file.getAbsolutePath());
    }

    /**
     * Example: 3 pictures are picked and send is pressed after one has finished. Message 0x02 sees
     * 2 pending and sets uploadWaiting. The next two callbacks bring the count to 0 and post 0x02
     * again.
     */
    private void compressionFinished() {
        pendingCompressions--;
        if (pendingCompressions == 0 && uploadWaiting) {
            uploadWaiting = false;
            handler.sendEmptyMessage(0x02);
        }
    }

    //打开图片选择器
    private void openPicker() {
        // Clearing both lists makes each pick replace the previous selection and its compressed
        // files, not add to them.
        selectedPictures.clear();
        compressedPaths.clear();
        Intent intent = new Intent();
        intent.setClass(ChatActivity.this, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allSelectedPicture", selectedPictures);
        intent.putExtras(bundle);
        if (selectedPictures.size() < 9) {
            startActivityForResult(intent, 0);
        }
    }

    //保存聊天记录
    private void saveChatRecord() {
        String time = DateUtil.getCurrentDateStr();
        String content = inputEdit.getText().toString().trim();
        String imgUrls = "";

        // Each path is followed by a comma, so "a" and "b" give "a,b,".
        for (int i = 0; i < selectedPictures.size(); i++) {
            imgUrls += selectedPictures.get(i) + ",";
        }

        ChatData bean = new ChatData();
        bean.content = content;
        bean.imgUrls = imgUrls;
        bean.time = time;
        adapter.update(bean);
        chatData.add(bean);
        Gson gson = new Gson();
        // The whole list is rewritten to the cache each time, not only the new entry.
        String chatContent = gson.toJson(chatData);
        LiMianSettings.getInstance().setChatCache(chatContent);

        chatList.smoothScrollToPosition(chatData.size() - 1);
        inputEdit.setText("");
        // The input and all picture and key lists are emptied so that the next send starts from
        // nothing.
        selectedPictures.clear();
        resultPictures.clear();
        compressedPaths.clear();
        uploadedKeys.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OSSEventBusBean event) {
        switch (event.getTag()) {
            case "upLoad":
                uploadedKeys.add(event.getmObjectKey());
                uploadedCount++;
                Log.e("aewei", uploadedCount + ",,,,,,,");
                // progressBar is created by showProgressDialog, which the 0x02 branch calls in the
                // same main-thread message that starts the uploads.
                progressBar.setProgress(uploadedCount);
                progressBar.setMax(compressedPaths.size());
                // Submission waits until the number of upload events reaches the number of
                // compressed pictures.
                if (uploadedCount == (compressedPaths.size())) {
                    uploadedCount = 0;
                    submitFeedback();
                }
                break;

            case "publishSuccess":
                Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                compressedPaths.clear();
                ToolUtils.delAllFile(getImageDir());
                selectedPictures.clear();
                finish();
                break;

            default:
                break;
        }
    }

    private void submitFeedback() {
        // Keys are joined without a trailing comma: ["k1","k2"] gives "k1,k2", and no keys gives
        // "".
        StringBuilder buffer = new StringBuilder();
        if (!uploadedKeys.isEmpty()) {
            for (int i = 0; i < uploadedKeys.size(); i++) {
                buffer.append(uploadedKeys.get(i));
                if (i < uploadedKeys.size() - 1) {
                    buffer.append(",");
                }
            }
        }
        // The text is read again from inputEdit, so it is whatever the field holds when the last
        // upload reports.
        Manager.getFeedbackJson(this, inputEdit.getText().toString().trim(), buffer.toString());
    }

    public static String unicode2String(String unicodeStr) {
        StringBuffer sb = new StringBuffer();
        String str[] = unicodeStr.split("\\\\u");
        for (int i = 1; i < str.length; i++) {
            sb.append((char) Integer.parseInt(str[i], 16));
        }

        return sb.toString();
    }

    private Dialog progressDialog;
    private ProgressBar progressBar = null;

    private void showProgressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_progress_layout, null);
        final TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressDialog = new Dialog(this, R.style.common_dialog);
        progressDialog.setContentView(view);
        progressDialog.show();

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. Uploads already started keep running, and their
                // events still arrive.
                progressDialog.dismiss();
            }
        });

        Window window = progressDialog.getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Builds an object key with a DateUtil date folder and a DateUtil date string as the file
     * name. The upload loop calls it once per file.
     */
    private String buildImageName() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(DateUtil.getCurrentDateYMD()).append("/");
        buffer.append(DateUtil.getCurrentDate()).append(".jpg");

        return buffer.toString();
    }

    /**
     * Built when the activity is constructed on the main thread, so it handles messages on the
     * main looper. Listener results are routed through it so that views change there. Codes: 0x01
     * publish success, 0x02 start uploads, 3 text rejected, 4 feedback accepted, 5 failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    EventBus.getDefault().post(new OSSEventBusBean("publishSuccess"));
                    break;
                case 0x02: //可以传信息
                    if (pendingCompressions > 0) {
                        // Sending resumes once the remaining compressions finish.
                        uploadWaiting = true;
                        break;
                    }
                    // With no compressed pictures, feedback is sent at once with an empty key
                    // list.
                    if (compressedPaths.size() > 0) {
                        for (String filePath : compressedPaths) {
                            OssYPFUtils util = new OssYPFUtils(ChatActivity.this);
                            util.upLoadPic(buildImageName(), filePath);
                        }

                        showProgressDialog();
                    } else {
                        submitFeedback();
                    }
                    break;
                case 3:
                    sendButton.setEnabled(true);
                    Toast.makeText(ChatActivity.this, R.string.mingan_str, Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    sendButton.setEnabled(true);
                    // The dialog is dismissed and the record saved only after the server accepts
                    // the feedback with code 0.
                    saveChatRecord();
                    break;

                case 5:
                    sendButton.setEnabled(true);
                    break;

            }
        }
    };

    @Override
    public void onCheckSensitiveLoaded(SensitiveData sensitiveData) {
        // A null result or a non-zero code only re-enables send (message 5). Otherwise object
        // equal to "true" continues to upload, and any other value shows the mingan_str warning.
        if (sensitiveData != null && sensitiveData.code == 0) {
            if (sensitiveData.object.equals("true")) {
                handler.sendEmptyMessage(0x02);
            } else {
                handler.sendEmptyMessage(3);
            }

        } else {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onCodeLoaded(Code code) {
        // Code 0 finishes the send. A null or failed result only re-enables the button, and the
        // picture and key lists stay as they were.
        if (code != null && code.code == 0) {
            handler.sendEmptyMessage(4);
        } else {
            handler.sendEmptyMessage(5);
        }

    }
}
