/*
 * Lets the user view and edit a profile (avatar, sex, birthday, province/city/area, signature and
 * interest tags) and then submit it. Network results come back through the listener methods at the
 * end of the class. Each of those methods only posts a numbered message to resultHandler, so the
 * view work runs on the main looper. When the profile arrives (message 4), the screen is filled
 * and the tag catalog is requested; when the catalog arrives (message 3), tags the user already
 * holds are marked as checked. selectedTags is the shared state behind the tag grid, the outside
 * tag display and the comma-joined labels sent on submit. Region data is parsed from province.json
 * on a worker thread into three parallel nested lists that the city picker indexes by position.
 */
package bbs.one.com.ypf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.InterestTagAdapter;
import bbs.one.com.ypf.adapter.ShowTagAdapter;
import bbs.one.com.ypf.adapter.ShowTagOutsiteAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.InterstObjTagData;
import bbs.one.com.ypf.bean.InterstTagData;
import bbs.one.com.ypf.bean.JsonBean;
import bbs.one.com.ypf.bean.PersonalData;
import bbs.one.com.ypf.bean.SignHuiData;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.listener.OnImageUploadListener;
import bbs.one.com.ypf.listener.OnInterstTagLoaded;
import bbs.one.com.ypf.listener.OnPersonalInfoListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.listener.OnUploadImageListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.GetJsonDataUtil;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.WebUtil;
import bbs.one.com.ypf.view.CircleImageView;
import bbs.one.com.ypf.view.ProgressHUD;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the callback interfaces so Manager and WebUtil can deliver results by being handed
 * this activity as the listener.
 */
public class PersonalDataActivity extends BaseActivity implements
        View.OnClickListener, OnCodeObjectListener, OnImageUploadListener,
        OnInterstTagLoaded, OnPersonalInfoListener, OnUploadImageListener {
    /**
     * Both the camera intent and the gallery intent use this request code. onActivityResult tells
     * them apart by whether the result Intent is null.
     */
    public static final int CAPTURE = 1;
    /**
     * Created at most once: the null check in loadHandler stops a second parse, which would
     * otherwise append a second copy of every city and area.
     */
    private Thread cityDataThread;
    private ImageButton backButton;
    private TextView optionText;
    private ImageView editIcon;
    private TextView areaText;
    private TextView birthdayText;
    private TextView sexText;
    private TextView signText;
    private TextView nicknameText;
    private TextView provinceText;
    private TextView cityText;
    private RelativeLayout sexLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout areaLayout;
    private RelativeLayout signatureLayout;
    private RelativeLayout tagLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout tagContentLayout;
    private RelativeLayout interestTagLayout;
    private RelativeLayout tagOneLayout;
    private RelativeLayout tagTwoLayout;
    private RelativeLayout tagThreeLayout;
    private RelativeLayout tagFourLayout;
    private Button saveButton;
    private TextView titleText;
    private RecyclerView tagRecyclerView;
    private RecyclerView showTagRecyclerView;
    private Animation slideInAnimation;
    private OptionsPickerView sexPicker;
    private TextView tagOneText;
    private TextView tagTwoText;
    private TextView tagThreeText;
    private TextView tagFourText;
    private Intent cameraIntent = null;
    private CircleImageView avatarImage;
    private TextView nameText;
    /**
     * Built anew on each avatar tap. Upload-result messages 1 and 2 dismiss it, so an upload has
     * to have started from this dialog first.
     */
    private Dialog uploadDialog = null;
    private final int defaultValue = 1;
    /**
     * The separator after the province; it is made visible only when the loaded profile has a
     * province.
     */
    private TextView provinceLine;
    private TextView cityLine;
    /**
     * The three region lists are parallel: entry i of each belongs to province i, and
     * cityNameList[i][c] lines up with areaNameList[i][c]. For example, picker positions (2,0,3)
     * mean province 2, its first city, and that city's fourth area.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<JsonBean>();// 省
    private ArrayList<ArrayList<String>> cityNameList = new
            ArrayList<ArrayList<String>>();// 城市名称
    private ArrayList<ArrayList<ArrayList<String>>> areaNameList = new
            ArrayList<ArrayList<ArrayList<String>>>();// 地区
    private InterestTagAdapter interestTagAdapter = null;
    /**
     * The full tag catalog shown in the grid. The isChecked flag on each item drives how the
     * adapter shows it as selected.
     */
    private List<InterstObjTagData> interestTags = new ArrayList<InterstObjTagData>();
    private ShowTagAdapter showTagAdapter = null;
    private ShowTagOutsiteAdapter showTagOutsiteAdapter = null;
    /**
     * The user's chosen tags, matched against the catalog by dicName. Clicking in the grid adds
     * tags only while there are fewer than four, while showPersonalInfo adds every label the
     * server returns.
     */
    private List<InterstObjTagData> selectedTags = new ArrayList<InterstObjTagData>();
    private List<String> sexOptions = new ArrayList<String>();
    /**
     * province, city and area are written by the city picker and then reread from their text views
     * in submitUserInfo.
     */
    private String province = "";//省
    private String city = "";//城市
    private String area = "";//地区
    /**
     * Created lazily on first use and reused afterwards. resultHandler dismisses it on every
     * message it handles.
     */
    private ProgressHUD progressHud = null;
    /**
     * Handles only message 1, which starts the region parse off the main thread; any other value
     * falls through and does nothing.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (cityDataThread == null) {
                        cityDataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();//解析地区数据
                            }
                        });
                        cityDataThread.start();
                    }
                    break;
            }
        }
    };
    /**
     * Main-thread dispatch for network results: 1/2 avatar upload succeeded or failed, 3 tag
     * catalog loaded, 4 profile loaded, 6 profile submitted.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing before the switch means any result ends the spinner, success or failure.
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
            switch (msg.what) {
                case 1:
                    uploadDialog.dismiss();
                    Toast.makeText(PersonalDataActivity.this, "上传成功!", Toast
                            .LENGTH_SHORT).show();
                    // A sticky post is held by EventBus, so a subscriber that registers later
                    // still receives the update.
                    EventBus bus = EventBus.getDefault();
                    bus.postSticky(new Event("updatePersonalNum"));
                    break;
                case 2:
                    uploadDialog.dismiss();
                    Toast.makeText(PersonalDataActivity.this, "上传失败!", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 3:
                    // Reads the catalog stored by onInterstTagLoaded and flags every entry whose
                    // dicName matches a selected tag. With catalog [a,b,c] and selection [b], only
                    // b gets isChecked = true.
                    interestTags = interestTagData.object;
                    for (int i = 0; i < interestTags.size(); i++) {
                        for (int j = 0; j < selectedTags.size(); j++) {
                            if (interestTags.get(i).dicName.equals(selectedTags.get(j).dicName)) {
                                interestTags.get(i).isChecked = true;
                            }
                        }
                    }
                    interestTagAdapter.update(interestTags);
                    break;
                case 4:
                    // Message 3 cannot be handled until this case returns, because both run on the
                    // same looper. So showPersonalInfo has filled selectedTags before the catalog
                    // is matched against it.
                    Manager.getInterestJson(PersonalDataActivity.this, "interestTag",
                            "9");
                    showPersonalInfo();
                    break;
                case 5:
                    Manager.getModifyUserInfoJson(PersonalDataActivity.this);
                    break;
                case 6:
                    // Result code 2 tells the caller the profile was saved; nothing else is put in
                    // the result Intent.
                    setResult(2);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and the views must exist before
        // setListeners attaches to them.
        super.setContentView(R.layout.activity_personal_data_layout);
        initView();
        setListeners();
        initSexPicker();//初始化性别选择信息
        // Starts region parsing so the city picker has data by the time the user taps the area
        // row.
        loadHandler.sendEmptyMessage(1);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The order matters: the sex picker returns an index into this list, and submitUserInfo
        // maps the chosen text back to M, F or N.
        sexOptions.add("男");
        sexOptions.add("女");
        sexOptions.add("不限");
        // The result comes back through resultHandler, which cannot run before onCreate returns,
        // so the views bound below exist when the profile is shown.
        Manager.getModifyUserInfoJson(this);//获取个人信息
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);//加载滑动动画
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        tagOneLayout = (RelativeLayout) findViewById(R.id.rl_one);
        tagOneText = (TextView) findViewById(R.id.tv_tag_one);
        tagTwoLayout = (RelativeLayout) findViewById(R.id.rl_two);
        tagTwoText = (TextView) findViewById(R.id.tv_tag_two);
        tagThreeLayout = (RelativeLayout) findViewById(R.id.rl_three);
        tagThreeText = (TextView) findViewById(R.id.tv_tag_three);
        tagFourLayout = (RelativeLayout) findViewById(R.id.rl_four);
        tagFourText = (TextView) findViewById(R.id.tv_tag_four);
        titleText = (TextView) findViewById(R.id.upbanner2_title);
        editIcon = (ImageView) findViewById(R.id.iv_edit_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        birthdayText = (TextView) findViewById(R.id.tv_birth_time);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        areaText = (TextView) findViewById(R.id.tv_area);
        signText = (TextView) findViewById(R.id.tv_sign);
        interestTagLayout = (RelativeLayout) findViewById(R.id.rl_interest_tag);
        tagLayout = (RelativeLayout) findViewById(R.id.rl_tag);
        tagContentLayout = (RelativeLayout) findViewById(R.id.rl_tag_content);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_xingbie);
        saveButton = (Button) findViewById(R.id.btn_save);
        tagRecyclerView = (RecyclerView) findViewById(R.id.rcv_tag);
        // A four-column grid for the catalog; the selected-tag display below uses the same layout.
        tagRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        tagRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showTagRecyclerView = (RecyclerView) findViewById(R.id.rcv_show_tag);
        sexText = (TextView) findViewById(R.id.tv_sex);
        optionText = (TextView) findViewById(R.id.upbanner2_option);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        signatureLayout = (RelativeLayout) findViewById(R.id.rl_signure);
        avatarImage = (CircleImageView) findViewById(R.id.civ_icon);
        provinceLine = (TextView) findViewById(R.id.tv_line_area_one);
        cityLine = (TextView) findViewById(R.id.tv_line_area_two);
        showTagRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        showTagRecyclerView.setItemAnimator(new DefaultItemAnimator());
        optionText.setVisibility(View.VISIBLE);
        titleText.setText("个人资料");
        //兴趣标签
        if (interestTagAdapter == null) {
            // The adapter gets the same list object; later changes are pushed to it through
            // update().
            interestTagAdapter = new InterestTagAdapter(this, interestTags);
            tagRecyclerView.setAdapter(interestTagAdapter);
        }
        //展示选中标签
        if (showTagOutsiteAdapter == null) {
            // Shares the selectedTags list, so the outside display reflects whatever the grid
            // clicks and showPersonalInfo put into it.
            showTagOutsiteAdapter = new ShowTagOutsiteAdapter(this, selectedTags);
            showTagRecyclerView.setAdapter(showTagOutsiteAdapter);
        } else {
            showTagOutsiteAdapter.update(selectedTags);
        }
        showTagOutsiteAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, int position) {
                // Tapping a displayed tag opens the catalog panel, the same way the tag row does
                // in onClick.
                tagContentLayout.setVisibility(View.VISIBLE);
                interestTagLayout.setVisibility(View.VISIBLE);
                interestTagLayout.startAnimation(slideInAnimation);
            }
        });
        //兴趣标签单击事件
        interestTagAdapter.setOnItemClickLitener(new InterestTagAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the clicked catalog item. Unchecking removes every selected entry with
                // the same dicName; checking appends a fresh object that carries only the name.
                if (interestTags.get(position).isChecked) {
                    interestTags.get(position).isChecked = false;
                    if (!selectedTags.isEmpty()) {
                        for (int i = 0; i < selectedTags.size(); i++) {
                            if (selectedTags.get(i).dicName.equals(interestTags.get(position).dicName)) {
                                selectedTags.remove(i);
                            }
                        }
                    }
                } else {
                    interestTags.get(position).isChecked = true;
                    // Adding stops at four entries, but the item's flag is set to checked either
                    // way.
                    if (selectedTags.size() < 4) {
                        selectedTags.add(new InterstObjTagData(interestTags.get(position).dicName));
                    }
                }
                // Refreshes the grid so the toggled flag shows.
                interestTagAdapter.update(interestTags);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * The first call creates the HUD with the given message. Later calls re-show the same
     * instance, so the text passed in on later calls is not applied.
     */
    private void showProgress(String message) {
        if (progressHud == null) {
            progressHud = ProgressHUD.show(this, message,
                    true, true, null);
        } else {
            progressHud.show();
        }
    }

    /**
     * 设置点击事件
     */
    private void setListeners() {
        // Every view here routes to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        nameText.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        optionText.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        tagContentLayout.setOnClickListener(this);
        showTagRecyclerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upbanner2_goBack://返回
                finish();
                break;
            case R.id.iv_edit_icon:
            // The pencil icon and the avatar both open the same upload dialog.
            case R.id.civ_icon://编辑个人头像
                showAvatarDialog();
                break;
            case R.id.tv_name://设置昵称
                Intent nickIntent = new Intent(PersonalDataActivity.this,
                        NameModifyActivity.class);
                // Started without a result, so nothing on this screen updates when it returns.
                startActivity(nickIntent);
                break;
            case R.id.rl_birthday://生日
                date(v);
                break;
            case R.id.rl_nickname://姓名
                Intent nickNameIntent = new Intent(PersonalDataActivity.this,
                        ModifyNickNameActivity.class);
                // Request code 6 pairs with result code 5 and the nickName extra in
                // onActivityResult.
                startActivityForResult(nickNameIntent, 6);
                break;
            case R.id.rl_signure://签名
                Intent signIntent = new Intent(PersonalDataActivity.this,
                        SignNatureActivity.class);
                // Request code 3 pairs with result code 4 and the signNature extra.
                startActivityForResult(signIntent, 3);
                break;
            case R.id.rl_area://地区
                // The picker reads whatever the region lists hold at the moment of the tap; they
                // are filled by the worker thread started in onCreate.
                showCityPicker();
                break;
            case R.id.rcv_show_tag://展示标签
            case R.id.rl_tag:
                tagContentLayout.setVisibility(View.VISIBLE);
                interestTagLayout.setVisibility(View.VISIBLE);
                interestTagLayout.startAnimation(slideInAnimation);
                break;
            case R.id.rl_xingbie://性别
                sexPicker.show();
                break;
            case R.id.rl_tag_content://标签内容
                // Tapping the dimmed backdrop closes the panel without changing the selection.
                tagContentLayout.setVisibility(View.GONE);
                interestTagLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_save://保存
                // Confirms the tag choice on screen only; nothing is sent until the title-bar
                // option is tapped. The four fixed slots are then shown up to the selection size.
                // With two tags, slots three and four become GONE, and slots one and two show the
                // names in selection order.
                tagContentLayout.setVisibility(View.GONE);
                interestTagLayout.setVisibility(View.GONE);
                showTagOutsiteAdapter.update(selectedTags);
                if (selectedTags.size() <= 3) {
                    tagFourLayout.setVisibility(View.GONE);
                }
                if (selectedTags.size() <= 2) {
                    tagThreeLayout.setVisibility(View.GONE);
                }
                if (selectedTags.size() <= 1) {
                    tagTwoLayout.setVisibility(View.GONE);
                }
                if (selectedTags.size() == 0) {
                    tagOneLayout.setVisibility(View.GONE);
                }
                for (int i = 0; i < selectedTags.size(); i++) {
                    if (i == 0) {
                        if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                            tagOneLayout.setVisibility(View.VISIBLE);
                            tagOneText.setText(selectedTags.get(i).dicName.toString());
                        } else {
                            tagFourLayout.setVisibility(View.GONE);
                        }
                    }
                    if (i == 1) {
                        if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                            tagTwoLayout.setVisibility(View.VISIBLE);
                            tagTwoText.setText(selectedTags.get(i).dicName.toString());
                        } else {
                            tagFourLayout.setVisibility(View.GONE);
                        }
                    }
                    if (i == 2) {
                        if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                            tagThreeLayout.setVisibility(View.VISIBLE);
                            tagThreeText.setText(selectedTags.get(i).dicName.toString());
                        } else {
                            tagFourLayout.setVisibility(View.GONE);
                        }
                    }
                    if (i == 3) {
                        if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                            tagFourLayout.setVisibility(View.VISIBLE);
                            tagFourText.setText(selectedTags.get(i).dicName.toString());
                        } else {
                            tagFourLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.upbanner2_option://保存
                // Submits the whole profile; the spinner stays up until a resultHandler message
                // dismisses it.
                showProgress("正在加载，请稍后...");
                submitUserInfo();
                break;
        }
    }

    /**
     * 提交用户信息
     */
    private void submitUserInfo() {
        // Joins the tags with a trailing comma, so [a,b] becomes "a,b,". String.split in
        // showPersonalInfo drops the trailing empty piece, so this comes back as two tags.
        StringBuffer tagBuffer = new StringBuffer();
        for (int i = 0; i < selectedTags.size(); i++) {
            tagBuffer.append(selectedTags.get(i).dicName + ",");
        }
        String sex = sexText.getText().toString().trim();
        String birthday = birthdayText.getText().toString().trim();
        String singName = signText.getText().toString().trim();
        // Maps the shown text to a code: 男 becomes M, 女 becomes F, and anything else, including 不限
        // or an empty field, becomes N. showPersonalInfo maps the codes back the same way.
        String genre = "N";
        if (sex.equals("男")) {
            genre = "M";
        } else if (sex.equals("女")) {
            genre = "F";
        }
        // Taken from the text views rather than the fields, so values shown from the loaded
        // profile are sent even if the picker was never opened.
        city = cityText.getText().toString().trim();
        province = provinceText.getText().toString().trim();
        area = areaText.getText().toString().trim();
        // Success is reported through onCodeLoaded, which posts message 6 to close the screen.
        Manager.getModifyUserInfoJson(this, genre, birthday, city, area, province,
                tagBuffer.toString(), singName);
    }

    /**
     * 初始化性别选择器
     */
    private void initSexPicker() {
        // Built once and reused. Sex is a single level, so only the first index is read.
        sexPicker = new OptionsPickerView.Builder(PersonalDataActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String sex = sexOptions.get(options1);
                        sexText.setText(sex);
                    }
                }).setTitleText("性别").build();
        sexPicker.setPicker(sexOptions);
    }

    /**
     * 加载地区信息
     */
    private void loadCityData() {
        // Runs on the worker thread. It turns the parsed provinces into the parallel city and area
        // lists that the three picker levels use.
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // provinceList is replaced, while the other two lists are appended to; index i lines up
        // across all three only because this runs once.
        provinceList = jsonBean;//省
        //获取地区名称
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<String>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<ArrayList<String>>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> cityAreaList = new ArrayList<String>();//该城市的所有地区列表
                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        cityAreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                provinceAreaList.add(cityAreaList);//添加该省所有地区数据
            }
            cityNameList.add(cityList);//添加城市数据
            areaNameList.add(provinceAreaList);//添加地区数据
        }
        loadHandler.sendEmptyMessage(2);
    }

    /**
     * 地区解析
     */
    public ArrayList<JsonBean> parseData(String result) {
        // Each array element is parsed separately with Gson. Any exception, such as a non-object
        // element making optJSONObject return null, stops the loop, and the provinces parsed so
        // far are returned.
        ArrayList<JsonBean> detail = new ArrayList<JsonBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultHandler.sendEmptyMessage(3);
        }
        return detail;
    }

    /**
     * 选择地区
     */
    private void showCityPicker() {
        // A fresh picker is built on each tap, and its three levels are linked through the
        // parallel lists.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(PersonalDataActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = provinceList.get(options1).getPickerViewText();
                        city = cityNameList.get(options1).get(option2);
                        area = areaNameList.get(options1).get(option2).get(options3);
                        provinceText.setText(province);
                        cityText.setText(city);
                        areaText.setText(area);
                    }
                }).setTitleText("城市选择").setContentTextSize(20).build();
        pvOptions.setPicker(provinceList, cityNameList, areaNameList);
        pvOptions.show();
    }

    /**
     * 选择出生年月
     */
    public void date(View btn) {
        // The boolean array turns on only year, month and day, so the selected Date has no useful
        // time part.
        Calendar selectedDate = Calendar.getInstance();
        TimePickerView timePickerView = new TimePickerView.Builder(PersonalDataActivity.this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        birthdayText.setText(formatDate(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setTitleText("出生年月")
                .setContentSize(21)
                .setDate(selectedDate)
                .setDecorView(null).build();
        // Opens the wheel on today's date each time, not on the birthday already shown.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Formats as year-month-day, for example 7 May 1990 becomes "1990-05-07", which is the form
     * sent as the birthday on submit.
     */
    private String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return simpleDateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar dialog stays open while the camera or gallery runs, so it is closed here
        // whatever the outcome.
        if ((uploadDialog != null) && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        // A gallery pick returns a content Uri in data. Its DATA column is queried to get a file
        // path that Luban can load.
        if ((requestCode == CAPTURE) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            showProgress("正在上传，请稍后...");
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null,
                    null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            compressImage(picturePath);//压缩图片

            cursor.close();
        } else if ((requestCode == CAPTURE) && (resultCode == Activity.RESULT_OK)) {
            showProgress("正在上传，请稍后...");
            File temp = new File(Environment.getExternalStorageDirectory(),
                    "__tmp_avatar.jpg");
            String path = temp.getAbsolutePath();
            compressImage(path);//压缩图片
        } else if (requestCode == 6 && resultCode == 5) {
            // Only a non-empty nickname replaces the one shown; the signature case below follows
            // the same rule.
            Bundle bundle = data.getExtras();
            if (!TextUtils.isEmpty(bundle.getString("nickName"))) {
                nicknameText.setText(bundle.getString("nickName"));
            }
        } else if (requestCode == 3 && resultCode == 4) {
            Bundle bundle = data.getExtras();
            if (!TextUtils.isEmpty(bundle.getString("signNature"))) {
                signText.setText(bundle.getString("signNature"));
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(String picturePath) {
        // On success, the compressed file goes straight to uploadAvatar; nothing is done on start
        // or on error.
        Luban.with(this)
                .load(picturePath)                                   // 传人要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getCompressDir())                        // 设置压缩图片
                // 缓存路径
                .setCompressListener(new OnCompressListener() {          //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String path = file.getAbsolutePath();
                        uploadAvatar(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    private String getCompressDir() {
        // The result of mkdirs is ignored: it returns false when the folder already exists, and
        // the same path is returned either way.
        String dir = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(dir);
        if (file.mkdirs()) return dir;
        return dir;
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String path) {
        // The avatar shows the local image at once, before the upload result is known.
        Bitmap photo = BitmapFactory.decodeFile(path);
        avatarImage.setImageBitmap(photo);//圆形头像
        File file = new File(path);
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", "aa");
        Map<String, String> header = new HashMap<String, String>();
        // The auth token travels as a header. The upload outcome arrives through
        // onUploadImageLoaded and progress through onImageUploadLoaded.
        header.put("token", LoginManager.getToken());
        WebUtil.uploadImageTwo(this, this, Urls.UPLOAD_HEAD_ICON_URL, //上传头像的URL
                file, "headPhoto", params, header); //上传图片
    }

    /**
     * 检测是否有相机
     */
    public boolean hasCamera() {
        // True when at least one installed activity can handle an image-capture intent; otherwise
        // the camera row does nothing.
        PackageManager pckManager = this.getPackageManager();
        List<ResolveInfo> resolves = pckManager.queryIntentActivities(new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE),
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolves.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示更换头像的对话框
     */
    private void showAvatarDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_upload_photo_layout, null);
        RelativeLayout cancleLayout = (RelativeLayout) view.findViewById(R.id.rl_calcel);//取消上传
        RelativeLayout modifyHead = (RelativeLayout) view.findViewById(R.id.rl_modify_head);//拍照
        RelativeLayout slectAlbum = (RelativeLayout) view.findViewById(R.id.rl_choise_album);//相册选择
        // Replaces uploadDialog on each call, so the field always refers to the most recently
        // opened dialog.
        uploadDialog = new Dialog(this, R.style.common_dialog);
        uploadDialog.setContentView(view);
        uploadDialog.show();
        //开启相机拍照
        modifyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasCamera()) {
                    cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the photo to a fixed file in external storage, which
                    // onActivityResult reads back by the same name.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new
                            File(Environment
                            .getExternalStorageDirectory(), "__tmp_avatar.jpg")));
                    startActivityForResult(cameraIntent, CAPTURE);
                }
            }
        });
        //相册打开
        slectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent choicePictureIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Uses the same request code as the camera; the non-null result Intent sends it
                // down the gallery branch.
                startActivityForResult(choicePictureIntent, CAPTURE);
            }
        });
        //取消
        cancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDialog.dismiss();
            }
        });
        // Removing the decor padding and using MATCH_PARENT width with bottom gravity makes the
        // dialog span the screen edge to edge at the bottom.
        Window window = uploadDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    /**
     * 显示个人信息
     */
    private void showPersonalInfo() {
        // Reached only from message 4, which is posted only after a profile result with code 0.
        if (!TextUtils.isEmpty(personalData.object.headPhoto)) {
            // headPhoto is treated as a path relative to the server base URL.
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + personalData.object.headPhoto,
                    avatarImage, ImageLoaderHelper.getDefaultImageOptions());
        }
        if (!TextUtils.isEmpty(personalData.object.nickName)) {
            nicknameText.setText(personalData.object.nickName);
        } else {
            nicknameText.setText("");
        }
        if (!TextUtils.isEmpty(personalData.object.birthday)) {
            try {
                String birthdayStr = "";
                // Longer values lose their last four characters, and then dashes are inserted at
                // positions 4 and 7. For example, "199005070000" becomes "19900507", then
                // "1990-05-07". A value too short for the inserts throws and is caught, which
                // leaves the birthday text as it was.
                if (personalData.object.birthday.length() > 8) {
                    birthdayStr = personalData.object.birthday.substring
                            (0, personalData.object.birthday.length() - 4);
                } else {
                    birthdayStr = personalData.object.birthday;
                }
                StringBuffer signName = new StringBuffer(birthdayStr);
                signName.insert(4, "-");
                signName.insert(7, "-");
                birthdayText.setText(signName.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            birthdayText.setText("");
        }
        // Province, city and area are filled only when a province is present; without one, only
        // the area text is cleared.
        if (!TextUtils.isEmpty(personalData.object.province)) {
            if (!TextUtils.isEmpty(personalData.object.province)) {
                provinceText.setText(personalData.object.province);
                provinceLine.setVisibility(View.VISIBLE);
            } else {
                provinceLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalData.object.city)) {
                cityText.setText(personalData.object.city);
                cityLine.setVisibility(View.VISIBLE);
            } else {
                cityLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalData.object.area)) {
                areaText.setText(personalData.object.area);
            }
        } else {
            areaText.setText("");
        }
        if (!TextUtils.isEmpty(personalData.object.autograph)) {
            signText.setText(personalData.object.autograph);
        } else {
            signText.setText("");
        }
        if (!TextUtils.isEmpty(personalData.object.labels)) {
            // Each comma-separated label becomes a selected tag and is appended to what
            // selectedTags already holds. For example, "a,b," gives two tags.
            String[] str = personalData.object.labels.split(",");
            for (int i = 0; i < str.length; i++) {
                selectedTags.add(new InterstObjTagData(str[i].toString()));
            }
            showTagOutsiteAdapter.update(selectedTags);
            // Same slot logic as the confirm button: slots beyond the tag count are hidden, and
            // the rest are filled in order.
            if (selectedTags.size() <= 3) {
                tagFourLayout.setVisibility(View.GONE);
            }
            if (selectedTags.size() <= 2) {
                tagThreeLayout.setVisibility(View.GONE);
            }
            if (selectedTags.size() <= 1) {
                tagTwoLayout.setVisibility(View.GONE);
            }
            if (selectedTags.size() == 0) {
                tagOneLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < selectedTags.size(); i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                        tagOneLayout.setVisibility(View.VISIBLE);
                        tagOneText.setText(selectedTags.get(i).dicName.toString());
                    } else {
                        tagFourLayout.setVisibility(View.GONE);
                    }
                }
                if (i == 1) {
                    if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                        tagTwoLayout.setVisibility(View.VISIBLE);
                        tagTwoText.setText(selectedTags.get(i).dicName.toString());
                    } else {
                        tagFourLayout.setVisibility(View.GONE);
                    }
                }
                if (i == 2) {
                    if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                        tagThreeLayout.setVisibility(View.VISIBLE);
                        tagThreeText.setText(selectedTags.get(i).dicName.toString());
                    } else {
                        tagFourLayout.setVisibility(View.GONE);
                    }
                }
                if (i == 3) {
                    if (!TextUtils.isEmpty(selectedTags.get(i).toString())) {
                        tagFourLayout.setVisibility(View.VISIBLE);
                        tagFourText.setText(selectedTags.get(i).dicName.toString());
                    } else {
                        tagFourLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(personalData.object.sex)) {
            String sex = personalData.object.sex;
            // M and F map back to 男 and 女; any other non-empty code shows 不限.
            if (sex.equals("M")) {
                sexText.setText("男");
            } else if (sex.equals("F")) {
                sexText.setText("女");
            } else {
                sexText.setText("不限");
            }
        } else {
            sexText.setText("");
        }
    }

    @Override
    public void onImageUploadLoaded(long bytesWritten, long totalSize) {
    }

    @Override
    public void onUploadImageLoaded(boolean success, SignHuiData signHuiData) {
        // Posting to resultHandler moves the toast and dialog work onto the main thread, whichever
        // thread calls this.
        if (success) {
            resultHandler.sendEmptyMessage(1);
        } else {
            resultHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Holds the latest catalog result for message 3 to read. It is assigned before the message is
     * posted, so the handler sees the new value.
     */
    private InterstTagData interestTagData = new InterstTagData();

    @Override
    public void onInterstTagLoaded(InterstTagData result) {
        // Stored even when null or failed, but message 3 is posted only for code 0 with a
        // non-empty list.
        interestTagData = result;
        if ((result != null) && (result.code == 0) && !result.object.isEmpty()) {
            resultHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Holds the latest profile for showPersonalInfo. It starts as an empty object and is replaced
     * by every callback, including failed ones.
     */
    private PersonalData personalData = new PersonalData();

    @Override
    public void onPersonalInfoLoaded(PersonalData result) {
        personalData = result;
        // Only a code-0 result triggers the catalog request and the screen fill.
        if ((result != null) && (result.code == 0)) {
            resultHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onCodeLoaded(CodeObj result) {
        // Code 0 after a submit closes the screen with result code 2; any other outcome leaves it
        // open with the spinner already dismissed only if some other message arrived.
        if ((result != null) && (result.code == 0)) {
            resultHandler.sendEmptyMessage(6);
        }
    }
}
