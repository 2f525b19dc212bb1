package bbs.one.com.ypf.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.AboutMeActivity;
import bbs.one.com.ypf.activity.AccountActivity;
import bbs.one.com.ypf.activity.BackLoginActivity;
import bbs.one.com.ypf.activity.ChatActivity;
import bbs.one.com.ypf.activity.LikeThemeActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.activity.MyAttentionActivity;
import bbs.one.com.ypf.activity.MyCommentariesActivity;
import bbs.one.com.ypf.activity.MyFansActivity;
import bbs.one.com.ypf.activity.MyInformationActivity;
import bbs.one.com.ypf.activity.MyThemeActivity;
import bbs.one.com.ypf.activity.PersonalDataActivity;
import bbs.one.com.ypf.activity.SettingActivity;
import bbs.one.com.ypf.activity.SignNatureActivity;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.PersonalData;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.listener.OnPersonalInfoListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.ToolUtils;
import bbs.one.com.ypf.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Personal centre tab. It loads the profile and message count, shows a red dot for new messages,
 * and opens sub-screens. Most sub-screens go to login first when the user is logged out.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,OnCodeObjectListener, OnPersonalInfoListener, UMAuthListener {

    //我的主题
    private RelativeLayout themeLayout;
    //赞过的主题
    private RelativeLayout zanThemeLayout;
    //我的评论
    private RelativeLayout commentLayout;
    //个人资料
    private RelativeLayout personalDataLayout;
    //账号信息
    private RelativeLayout accountLayout;
    //开选房源
    private RelativeLayout openChoiseHouseLayout;
    //个性签名
    private TextView natureText;
    //关注
    private RelativeLayout attentionLayout;
    //粉丝
    private RelativeLayout fansLayout;
    //关于我们
    private RelativeLayout aboutMeLayout;
    //我的信息
    private RelativeLayout informationLayout;
    //邀请好友
    private RelativeLayout inviteFriendLayout;
    //设置
    private ImageView settingImage;
    //反馈
    private RelativeLayout feedbackLayout;

    private MainActivity mainActivity;

    private Dialog shareDialog = null;

    //个人信息
    //粉丝数
    private TextView fansText;
    //主题数
    private TextView themeCountText;
    //关注数
    private TextView attentionCountText;
    //被赞数目
    private TextView praiseText;
    //昵称
    private TextView nameText;
    //头像
    private CircleImageView avatarImage;
    //消息数目
    private TextView newsText;
    //红点
    private View circleView;

    /**
     * Load callbacks only post a message code here, and the views are changed in handleMessage. A
     * Handler built with no Looper uses the Looper of the thread that creates this fragment.
     * handleMessage reads the personalData and codeObj fields when it runs, so a newer callback
     * that arrives before it runs replaces the data shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://加载成功

                    // Unlike the other fields, the fan count is left as it was when the value is
                    // empty. It is not reset.
                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.fansCount)) {
                        fansText.setText(personalData.object.fansCount);
                    }
                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.themeNumber)) {
                        themeCountText.setText(personalData.object.themeNumber);
                    } else {
                        themeCountText.setText("0");
                    }

                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.foucsCount)) {
                        attentionCountText.setText(personalData.object.foucsCount);
                    } else {
                        // An empty follow count clears the text, while an empty theme count shows
                        // "0".
                        attentionCountText.setText("");
                    }
                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.userThemeUpNum)) {
                        // For example, userThemeUpNum "12" gives "被赞12次".
                        praiseText.setText("被赞" + personalData.object.userThemeUpNum + "次");
                    } else {
                        praiseText.setText("被赞0次");
                    }

                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.nickName)) {
                        nameText.setText(personalData.object.nickName);
                    } else {
                        // With no nickname, the stored phone number is shown instead.
                        nameText.setText(LoginManager.getPhone());
                    }

                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.autograph)) {
                        natureText.setText(personalData.object.autograph);
                    } else {
                        natureText.setText("这家伙很懒,啥都没有写");
                    }
                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.messageNum)) {
                        newsText.setText(personalData.object.messageNum);
                        String messageNum = LoginManager.getMessageNum();
                        // The red dot shows only when an earlier count was stored, it is not "0",
                        // and it differs from the new count. For example, stored "3" and new "5"
                        // shows it; stored "0" or "5" hides it.
                        if (!TextUtils.isEmpty(messageNum) && !messageNum.equals(personalData.object.messageNum) && !messageNum.equals("0")) {
                            circleView.setVisibility(View.VISIBLE);
                            mainActivity.hideCircle(false);
                            new EventBus().post(new Event("dismissCircle"));
                        } else {
                            circleView.setVisibility(View.GONE);
                            mainActivity.hideCircle(true);
                            new EventBus().post(new Event("showCircle"));
                        }
                        // The new count is saved after the comparison, so the next load that
                        // returns the same count hides the dot again. commit() writes
                        // synchronously before the handler returns.
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("userNum", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("messageNum", personalData.object.messageNum);
                        edit.commit();
                    }
                    if (personalData.object != null && !TextUtils.isEmpty(personalData.object.headPhoto)) {
                        ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + personalData.object.headPhoto, avatarImage, ImageLoaderHelper.getHeaderImageOptions());
                    }

                    break;
                // Null data and error codes both reset the header to the logged-out look. The
                // counters keep their last values.
                case 2://没加载出数据

                    nameText.setText("点击登录");
                    natureText.setText("这家伙很懒,啥都没有写");
                    avatarImage.setImageResource(R.drawable.icon_head_portrait_small);
                    break;
                case 3:
                    // Code -2 logs the user out only when the server also sends a message. With an
                    // empty message nothing on screen changes.
                    if (!TextUtils.isEmpty(personalData.message)) {
                        LoginManager.clearData();
                        nameText.setText("点击登录");
                        natureText.setText("这家伙很懒,啥都没有写");
                        avatarImage.setImageResource(R.drawable.icon_head_portrait_small);
                    }
                    break;
                case 4:
                    // Sharing needs at least one of url or title. Otherwise a code-0 reply opens
                    // no dialog.
                    if (codeObj.object != null && (!TextUtils.isEmpty(codeObj.object.url) || !TextUtils.isEmpty(codeObj.object.title))) {
                        showShareDialog(codeObj.object.url, codeObj.object.title);
                    }
                    break;
            }
        }
    };

    private PersonalData personalData = new PersonalData();
    private CodeObj codeObj = new CodeObj();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each call sends a new request, and the result comes back through onPersonalInfoLoaded.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);

        mainActivity = (MainActivity) getActivity();
        // Registration is paired with the unregister in onDestroy. A sticky subscriber also gets
        // the last sticky Event as soon as it registers.
        EventBus.getDefault().register(this);

        injectViews(view);

        bindClickListeners();

        return view;
    }

    private void injectViews(View view) {

        zanThemeLayout = (RelativeLayout) view.findViewById(R.id.rl_zan_theme);
        commentLayout = (RelativeLayout) view.findViewById(R.id.rl_pinglun);
        themeLayout = (RelativeLayout) view.findViewById(R.id.rl_theme);
        personalDataLayout = (RelativeLayout) view.findViewById(R.id.rl_personal_data);
        accountLayout = (RelativeLayout) view.findViewById(R.id.rl_account);
        openChoiseHouseLayout = (RelativeLayout) view.findViewById(R.id.rl_open_choise_house);
        natureText = (TextView) view.findViewById(R.id.tv_nature);

        fansText = (TextView) view.findViewById(R.id.tv_fans);
        themeCountText = (TextView) view.findViewById(R.id.tv_theme);
        attentionCountText = (TextView) view.findViewById(R.id.tv_regard);
        praiseText = (TextView) view.findViewById(R.id.tv_zan);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        newsText = (TextView) view.findViewById(R.id.tv_news);

        aboutMeLayout = (RelativeLayout) view.findViewById(R.id.rl_abount_me);
        informationLayout = (RelativeLayout) view.findViewById(R.id.rl_information);
        inviteFriendLayout = (RelativeLayout) view.findViewById(R.id.rl_invite_friend);
        settingImage = (ImageView) view.findViewById(R.id.iv_setting);
        attentionLayout = (RelativeLayout) view.findViewById(R.id.rl_guanzhu);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        fansLayout = (RelativeLayout) view.findViewById(R.id.rl_fans);
        //头像
        avatarImage = (CircleImageView) view.findViewById(R.id.civ_icon);
        circleView = view.findViewById(R.id.vv_circle);

        // Settings is offered only to a logged-in user.
        if (LoginManager.isLogin()) {
            settingImage.setVisibility(View.VISIBLE);
        } else {
            settingImage.setVisibility(View.GONE);
        }
    }

    public void initData() {
        Manager.getPersonalInfoJson(this, LoginManager.getId());

    }

    private void bindClickListeners() {

        zanThemeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        personalDataLayout.setOnClickListener(this);
        natureText.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        inviteFriendLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        openChoiseHouseLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);

        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        //小红点控制
        if (LoginManager.getIsShow()) {//如果不显示小红点
            circleView.setVisibility(View.GONE);
        } else {
            if (LoginManager.isLogin()) {
                circleView.setVisibility(View.VISIBLE);
            }
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result first, so its share and auth flows finish whatever the
        // request code.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Request 1 is used both for login and for the personal data screen. Result 2 from either
        // reloads the profile and the main tabs.
        if (requestCode == 1 && resultCode == 2) {
            initData();
            mainActivity.updateTabData();
        } else if (requestCode == 3 && resultCode == 4) {
            circleView.setVisibility(View.GONE);
            mainActivity.invisibleCicle();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_name://用户昵称
            case R.id.civ_icon://头像
                if (LoginManager.isLogin()) {//判断是否登录，如果登陆了，则进入个人资料界面。
                    Intent intent1 = new Intent(getActivity(), PersonalDataActivity.class);
                    // Request code 1 makes a return with result 2 reload the profile. See
                    // onActivityResult.
                    startActivityForResult(intent1, 1);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.tv_nature://个性签名
                if (LoginManager.isLogin()) {
                    Intent intent2 = new Intent(getActivity(), SignNatureActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_theme://我的主题
                if (LoginManager.isLogin()) {
                    Intent intent4 = new Intent(getActivity(), MyThemeActivity.class);
                    startActivity(intent4);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_guanzhu://关注
                if (LoginManager.isLogin()) {
                    Intent intent5 = new Intent(getActivity(), MyAttentionActivity.class);
                    startActivity(intent5);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_pinglun://我的评论
                if (LoginManager.isLogin()) {
                    Intent intent6 = new Intent(getActivity(), MyCommentariesActivity.class);
                    startActivity(intent6);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            // Settings and About open without login. The settings icon is hidden while logged out.
            case R.id.iv_setting://设置
                Intent intent7 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent7);
                break;

            case R.id.rl_fans://粉丝
                if (LoginManager.isLogin()) {
                    Intent intent8 = new Intent(getActivity(), MyFansActivity.class);
                    startActivity(intent8);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_information://我的信息
                if (LoginManager.isLogin()) {
                    Intent intent9 = new Intent(getActivity(), MyInformationActivity.class);
                    // Request code 3 lets a return with result 4 clear the red dot.
                    startActivityForResult(intent9, 3);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_zan_theme://赞过
                if (LoginManager.isLogin()) {
                    Intent intent9 = new Intent(getActivity(), LikeThemeActivity.class);
                    startActivity(intent9);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_account:
                if (LoginManager.isLogin()) {
                    Intent intent9 = new Intent(getActivity(), AccountActivity.class);
                    startActivity(intent9);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }

                break;
            case R.id.rl_personal_data:
                if (LoginManager.isLogin()) {
                    Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_feedback://反馈
                if (LoginManager.isLogin()) {
                    Intent intent2 = new Intent(getActivity(), ChatActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(getActivity(), BackLoginActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.rl_invite_friend:
                // The reply arrives in onCodeLoaded, which opens the share dialog through message
                // 4.
                Manager.getShareAppJson(this, "share_app");
                break;

            case R.id.rl_abount_me:
                Intent intent10 = new Intent(getActivity(), AboutMeActivity.class);
                startActivity(intent10);
                break;
            case R.id.rl_open_choise_house:

                break;
        }
    }

    private void showShareDialog(final String url, final String title) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_invite_friend_layout, null);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_calcel);
        LinearLayout weixin_layout = (LinearLayout) view.findViewById(R.id.ll_weixin);
        LinearLayout weixin_circle_layout = (LinearLayout) view.findViewById(R.id.ll_weixin_friend);

        weixin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtils.ShareWeb(getActivity(), url, title, "", SHARE_MEDIA.WEIXIN);
                // The dialog is closed only after ToolUtils.ShareWeb has been called.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

        weixin_circle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtils.ShareWeb(getActivity(), url, title, "", SHARE_MEDIA.WEIXIN_CIRCLE);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

        //利用Dialog实现自定义布局
        final Dialog dialog = shareDialog = new Dialog(getActivity(), R.style.common_dialog);
        shareDialog.setContentView(view);
        shareDialog.show();

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //dialog显示在底部
        Window window = shareDialog.getWindow();
        // Zero decor padding together with MATCH_PARENT width makes the sheet span the full screen
        // width. Gravity pins it to the bottom. The attributes are applied after show() on the
        // same window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The profile is reloaded each time the fragment resumes, and the settings icon is updated
        // because login state may have changed on another screen. The first display loads twice,
        // once here and once in onActivityCreated.
        initData();
        if (LoginManager.isLogin()) {
            settingImage.setVisibility(View.VISIBLE);
        } else {
            settingImage.setVisibility(View.GONE);
        }

    }


    /**
     * This runs on the main thread. Only "updatePersonalNum" triggers a reload, and other messages
     * are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getMessage().equals("updatePersonalNum")) {//如果是 刷新个人中心数量
            Log.e("PersonalFragment", "刷新数量------------------------>");
            initData();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The auth callbacks are required by UMAuthListener, but they do nothing here.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }

    @Override
    public void onPersonalInfoLoaded(PersonalData data) {
        if (data != null) {
            personalData = data;
        }

        if (data != null && data.code == 0) {
            handler.sendEmptyMessage(1);//加载成功
        } else {
            if (data != null && data.code == -2) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);//加载失败
            }

        }
    }

    @Override
    public void onCodeLoaded(CodeObj data) {
        codeObj = data;

        // Only code 0 opens the share dialog. Other codes and null data are ignored without
        // telling the user.
        if (data != null && data.code == 0) {
            handler.sendEmptyMessage(4);//加载成功
        }

    }
}
