/*
 * Shows one topic's detail page: a header with the title, description, follower count, up to five
 * member avatars and a follow toggle, above a two-page ViewPager of TopicMainFragment lists. The
 * topic id comes from the launching intent. loadTopicDetail asks Manager for the detail, and the
 * result returns through onTopicDetailLoaded. A main-thread Handler then runs bindTopicData, which
 * fills the header and records followFlag and contentId for later clicks. Follow and unfollow
 * results arrive in onCodeLoaded and start a fresh detail load, while EventBus events swap the
 * full header for a compact title bar or reload the second page.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.TopicDetailData;
import bbs.one.com.ypf.fragment.TopicMainFragment;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnTopicDetailListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.CircleImageView;
import bbs.one.com.ypf.view.viewpagerindicator.TabPageIndicator;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for its buttons and hands itself to Manager as the
 * callback for both the detail request and the follow/unfollow requests.
 */
public class TopicThemeActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,OnCodeListener,OnTopicDetailListener{

    private ImageButton backButtonTwo, backButton;
    private RelativeLayout titleLayout;
    private ViewGroup groupLayout;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator = null;
    /**
     * The two titles set the page count in the adapter and become each fragment's "content"
     * argument, so adding an entry adds a page.
     */
    private static final String[] tabTitles = new String[]{"热门", "最新"};
    private RelativeLayout mainLayout;
    private LinearLayout hotLayout, newLayout;
    private TextView hotText, newText;
    private View hotIndicator, newIndicator;
    private CircleImageView avatarOne,avatarTwo,avatarThree,avatarFour,avatarFive;
    private ImageView publishImage,followImage,followImageTwo,logoImage;
    private TextView messageText,nameText;
    private TextView numberText,titleText;
    /**
     * topicId comes from the intent; contentId, followId and followFlag are filled only by
     * bindTopicData. followFlag stays empty until the first successful load, and onClick sends no
     * follow request while it is empty.
     */
    private String topicId="",contentId = "",followId="",followFlag = "";
    /**
     * Distance between the finger and the dragged view's margins, captured on ACTION_DOWN and
     * reused on every ACTION_MOVE.
     */
    private int dragOffsetX, dragOffsetY;
    /**
     * Holds whichever fragment getItem built most recently.
     */
    private TopicMainFragment mainFragment = null;
    /**
     * Created by the no-arg constructor while the activity is built on the main thread, so
     * handleMessage runs on the main looper. Callbacks and events only enqueue a code: 1 binds the
     * detail, 2 and 3 report a follow request's success or failure, and 4 and 5 switch the header
     * mode.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case 1:
                    bindTopicData();
                    break;

                case 2:
                    // followFlag still holds the value from before the request, so "0" here means
                    // a follow, not an unfollow, just succeeded; a successful unfollow shows no
                    // toast.
                    if (followFlag.equals("0")){
                        Toast.makeText(TopicThemeActivity.this,"关注成功!",Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new Event("updatePersonTopic"));
                    // Reloading lets the server's reply set the new followFlag, icons and count
                    // instead of flipping them locally.
                    loadTopicDetail();
                    break;

                case 3:
                    Toast.makeText(TopicThemeActivity.this,"关注失败!",Toast.LENGTH_SHORT).show();
                    break;

                case 4:

                    // Code 4 shows the full header and hides the compact title bar and its
                    // divider; code 5 below does the exact reverse.
                    mainLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    titleDivider.setVisibility(View.GONE);
                    break;

                case 5:

                    mainLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    titleDivider.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;

            }

        }
    };
    private String topicTitle = "";
    /**
     * bindTopicData appends one URL here for each avatar it shows, on every call.
     */
    private List<String> headPhotoUrls = new ArrayList<String>();
    /**
     * Starts as an empty object so the null checks in onClick work before any load. It is replaced
     * on every detail callback, including failed ones.
     */
    private TopicDetailData topicDetail = new TopicDetailData();
    private View titleDivider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        super.setContentView(R.layout.activity_topic_theme_layout);
        // Paired with the unregister in onDestroy; while registered, onEvent receives posted Event
        // objects on the main thread.
        EventBus.getDefault().register(this);
        initViews();
        bindClickListeners();

    }

    private void initViews() {

        if (getIntent() != null && getIntent().getExtras() != null){

            // The "id" extra becomes the topic id for the detail request and for every page
            // fragment; with no extras it stays an empty string.
            topicId = getIntent().getExtras().getString("id");

        }

        // The request starts before any view is looked up. This works because the result reaches
        // the views only through handler code 1, which the main looper handles after onCreate
        // returns, even if the callback comes back at once.
        loadTopicDetail();
        backButton = (ImageButton) findViewById(R.id.iv_back);
        viewPager = (ViewPager) findViewById(R.id.pager);
        nameText = (TextView) findViewById(R.id.tv_name);
        messageText = (TextView) findViewById(R.id.tv_msg);
        // With two pages, an offscreen limit of 1 keeps both fragments alive while either is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        numberText = (TextView) findViewById(R.id.tv_number);
        titleText = (TextView) findViewById(R.id.tv_title);
        followImage = (ImageView) findViewById(R.id.iv_is_attention);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        avatarOne = (CircleImageView) findViewById(R.id.iv_one);
        avatarTwo = (CircleImageView) findViewById(R.id.iv_two);
        avatarThree = (CircleImageView) findViewById(R.id.iv_three);
        avatarFour = (CircleImageView) findViewById(R.id.iv_four);
        avatarFive = (CircleImageView) findViewById(R.id.iv_five);
        // Only the first four avatars get a white border of width 4; the fifth keeps its default
        // border.
        avatarOne.setBorderColor(Color.parseColor("#ffffff"));
        avatarOne.setBorderWidth(4);
        avatarTwo.setBorderColor(Color.parseColor("#ffffff"));
        avatarTwo.setBorderWidth(4);
        avatarThree.setBorderColor(Color.parseColor("#ffffff"));
        avatarThree.setBorderWidth(4);
        avatarFour.setBorderColor(Color.parseColor("#ffffff"));
        avatarFour.setBorderWidth(4);
        publishImage = (ImageView) findViewById(R.id.iv_pubulish);
        backButtonTwo = (ImageButton) findViewById(R.id.iv_back_two);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        groupLayout = (RelativeLayout) findViewById(R.id.rl_group);
        followImageTwo = (ImageView) findViewById(R.id.iv_appointment_two);
        newLayout = (LinearLayout) findViewById(R.id.ll_new);
        newText = (TextView) findViewById(R.id.tv_new);
        newIndicator = findViewById(R.id.vv_new);
        hotLayout = (LinearLayout) findViewById(R.id.ll_hot);
        hotText = (TextView) findViewById(R.id.tv_hot);
        hotIndicator = findViewById(R.id.vv_hot);
        titleDivider = findViewById(R.id.vv_title);
        viewPager.setCurrentItem(0);
        FragmentPagerAdapter pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Page 0 is the first tab and any other page the second. This keeps the highlight
                // in step when the user swipes, while onClick handles taps on the tab layouts.
                if (position == 0) {

                    updateTabSelection(false);

                } else {

                    updateTabSelection(true);

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The indicator follows the pager. Its own listener below has empty bodies, so the tab
        // highlight comes only from the pager listener above.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Passes this activity as the OnTopicDetailListener, so the reply lands in
     * onTopicDetailLoaded. It runs once from initViews and again after each successful follow
     * change.
     */
    private void loadTopicDetail(){

        Manager.getTopicDetailsJson(this,topicId);

    }

    private void bindClickListeners() {

        backButton.setOnClickListener(this);
        followImage.setOnClickListener(this);
        publishImage.setOnClickListener(this);
        followImageTwo.setOnClickListener(this);
        backButtonTwo.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);

    }

    /**
     * Drags the touched view by rewriting its RelativeLayout margins, so the view's params must be
     * RelativeLayout.LayoutParams. For example, with margins (20,30) and a press at raw (100,200),
     * the offset is (80,170); a move to raw (150,260) sets the margins to (70,90), so the view
     * shifts by the finger's 50 and 60. Returning true consumes the gesture so that later MOVE
     * events keep arriving.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        final int action = ev.getAction();
        final int rawX = (int)ev.getRawX();
        final int rawY = (int)ev.getRawY();

        // Masking strips the pointer-index bits, so secondary-pointer down and up events fall into
        // the default branch.
        switch (action & MotionEvent.ACTION_MASK){

            case MotionEvent.ACTION_DOWN:

                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                dragOffsetX = rawX - lParams.leftMargin;
                dragOffsetY = rawY - lParams.topMargin;
                break;

            case MotionEvent.ACTION_MOVE:

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                int disX = rawX - dragOffsetX;
                int disY = rawY - dragOffsetY;
                layoutParams.leftMargin = disX;
                layoutParams.topMargin = disY;
                v.setLayoutParams(layoutParams);
                break;

            default:
                break;

        }

        // The parent group is invalidated after every event, whether or not the margins changed.
        groupLayout.invalidate();

        return true;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
            case R.id.iv_back_two:
                finish();
                break;

            case R.id.ll_new:
                updateTabSelection(true);
                viewPager.setCurrentItem(1);
                break;

            case R.id.iv_is_attention:
            case R.id.iv_appointment_two:
                // Both follow buttons need a login; without one, the login screen opens and no
                // request is sent.
                if (LoginManager.isLogin()){

                    // This event is posted before the request is made, whatever its outcome.
                    EventBus.getDefault().post(new Event("updatePersonalNum"));

                    // A flag of "0" sends a follow request, and any other non-empty value sends a
                    // cancel. An empty flag means the detail has not loaded, so nothing is sent.
                    // Both requests use contentId, the topic id taken from the loaded detail, and
                    // their result comes back in onCodeLoaded.
                    if (followFlag.equals("0")){

                        Manager.geTopicFollowJson(TopicThemeActivity.this,contentId);

                    }else if (!TextUtils.isEmpty(followFlag)){

                        Manager.geTopicCancelFollowJson(TopicThemeActivity.this, contentId);

                    }

                }else {

                    startActivity(new Intent(TopicThemeActivity.this,BackLoginActivity.class));

                }
                break;

            case R.id.ll_hot:
                updateTabSelection(false);
                viewPager.setCurrentItem(0);
                break;

            case R.id.iv_pubulish:

                if (LoginManager.isLogin()){

                    // Publishing needs the loaded topic's id. It is passed as sourceId with
                    // sourceType "2" and the current title as sourceName.
                    if (topicDetail != null && topicDetail.object != null && !TextUtils.isEmpty(topicDetail.object.id)){

                        Intent publishIntent = new Intent(TopicThemeActivity.this,PublishThemeActivity.class);
                        publishIntent.putExtra("sourceId",topicDetail.object.id);
                        publishIntent.putExtra("sourceType","2");
                        publishIntent.putExtra("sourceName",topicTitle);
                        startActivity(publishIntent);
                    }else {

                       Toast.makeText(TopicThemeActivity.this,"参数不全!",Toast.LENGTH_SHORT).show();
                    }


                }else {

                    // Opens the login screen for a result with request code 1.
                    startActivityForResult(new Intent(TopicThemeActivity.this,BackLoginActivity.class),1);

                }
                break;

            default:
                break;

        }

    }

    /**
     * true highlights the second tab and false the first. Resetting both first leaves exactly one
     * tab dark with its indicator visible.
     */
    private void updateTabSelection(boolean newSelected) {

        resetTabColors();

        if (newSelected) {
            newText.setTextColor(Color.parseColor("#333333"));
            newIndicator.setVisibility(View.VISIBLE);

        } else {
            hotText.setTextColor(Color.parseColor("#333333"));
            hotIndicator.setVisibility(View.VISIBLE);

        }

    }

    private void resetTabColors() {

        hotText.setTextColor(Color.parseColor("#999999"));
        hotIndicator.setVisibility(View.GONE);
        newText.setTextColor(Color.parseColor("#999999"));
        newIndicator.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event){

        // "up" and "down" go through handler codes 4 and 5. "updateTopic" switches to the second
        // page and tells its fragment to reload its data.
        if (event.getMessage().equals("up")){

            Log.e("TopicTheme","到顶了");
            handler.sendEmptyMessage(4);


        }else if (event.getMessage().equals("down")){

            Log.e("TopicTheme","隐藏");
            handler.sendEmptyMessage(5);


        }else if (event.getMessage().equals("updateTopic")){

            // The page 1 fragment is taken from the adapter, which returns the existing instance
            // when there is one, including fragments restored from saved state.
            viewPager.setCurrentItem(1);
            ((TopicMainFragment) viewPager.getAdapter().instantiateItem(viewPager, 1)).initData();

        }

    }

    /**
     * Copies the loaded detail into the header views and stores followFlag, contentId and followId
     * for later clicks. Fields the server leaves empty clear the text views but keep the stored
     * ids and flag.
     */
    private void bindTopicData() {

        if (topicDetail != null && topicDetail.object != null){

            if (!TextUtils.isEmpty(topicDetail.object.title)){

                topicTitle = topicDetail.object.title;

                // The logo is picked by an exact match of the title against nine known titles. Any
                // other non-empty title gets the same image as the second branch, and an empty
                // title leaves the logo unchanged.
                if (topicTitle.equals("铲屎官日常")){

                    logoImage.setImageResource(R.drawable.bg_pet);

                }else if (topicTitle.equals("房奴进阶之路")){

                    logoImage.setImageResource(R.drawable.bg_about_the_house);

                }else if (topicTitle.equals("软装搭配精选")){

                    logoImage.setImageResource(R.drawable.bg_soft_decoration);

                }else if (topicTitle.equals("屌丝装修日记")){

                    logoImage.setImageResource(R.drawable.bg_decorate_a_diary);

                }else if (topicTitle.equals("提升B格单品")){

                    logoImage.setImageResource(R.drawable.bg_fashion_product);

                }else if (topicTitle.equals("老司机带带我")){

                    logoImage.setImageResource(R.drawable.bg_car);

                }else if (topicTitle.equals("爸妈新手村")){

                    logoImage.setImageResource(R.drawable.bg_parenting);

                }else if (topicTitle.equals("90后装X指南")){

                    logoImage.setImageResource(R.drawable.bg_funny);

                }else if (topicTitle.equals("进击的物业")){

                    logoImage.setImageResource(R.drawable.bg_property_management);

                }else {

                    logoImage.setImageResource(R.drawable.bg_about_the_house);

                }

            }

            if (!TextUtils.isEmpty(topicDetail.object.title)){

                nameText.setText(topicDetail.object.title);
                titleText.setText(topicDetail.object.title);

            }else {

                nameText.setText("");
                titleText.setText("");

            }

            if (!TextUtils.isEmpty(topicDetail.object.content)){

                messageText.setText(topicDetail.object.content);

            }else {

                messageText.setText("");

            }

            if (!TextUtils.isEmpty(topicDetail.object.followNumber)){

                // The follower count is shown as received, followed by a fixed suffix.
                numberText.setText(topicDetail.object.followNumber + "名小伙伴在这里");

            }else {

                numberText.setText("");

            }

            // Slot i is shown only when the list has at least i+1 entries, that entry is non-null
            // and its headPhoto is non-empty; otherwise the slot is hidden. For example, with
            // three entries where the second photo is empty, avatars one and three show and two,
            // four and five are hidden. Entries past the fifth are ignored.
            if (!topicDetail.object.userInfoList.isEmpty()){

                if (topicDetail.object.userInfoList.size() >= 1 && topicDetail.object.userInfoList.get(0) != null && !TextUtils.isEmpty(topicDetail.object.userInfoList.get(0).headPhoto)){

                    avatarOne.setVisibility(View.VISIBLE);
                    // The image URL is BASE_URL, a slash, then the relative headPhoto path.
                    ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(0).headPhoto,avatarOne, ImageLoaderHelper.getHeaderImageOptions());
                    headPhotoUrls.add(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(0).headPhoto);

                }else {

                    avatarOne.setVisibility(View.GONE);

                }

                if (topicDetail.object.userInfoList.size() >= 2 && topicDetail.object.userInfoList.get(1) != null && !TextUtils.isEmpty(topicDetail.object.userInfoList.get(1).headPhoto)){

                    avatarTwo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(1).headPhoto,avatarTwo, ImageLoaderHelper.getHeaderImageOptions());
                    headPhotoUrls.add(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(1).headPhoto);

                }else {

                    avatarTwo.setVisibility(View.GONE);

                }

                if (topicDetail.object.userInfoList.size() >= 3 && topicDetail.object.userInfoList.get(2) != null && !TextUtils.isEmpty(topicDetail.object.userInfoList.get(2).headPhoto)){

                    avatarThree.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(2).headPhoto,avatarThree, ImageLoaderHelper.getHeaderImageOptions());
                    headPhotoUrls.add(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(2).headPhoto);

                }else {

                    avatarThree.setVisibility(View.GONE);

                }

                if (topicDetail.object.userInfoList.size() >= 4 && topicDetail.object.userInfoList.get(3) != null && !TextUtils.isEmpty(topicDetail.object.userInfoList.get(3).headPhoto)){

                    avatarFour.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(3).headPhoto,avatarFour, ImageLoaderHelper.getHeaderImageOptions());
                    headPhotoUrls.add(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(3).headPhoto);

                }else {

                    avatarFour.setVisibility(View.GONE);

                }

                if (topicDetail.object.userInfoList.size() >= 5 && topicDetail.object.userInfoList.get(4) != null && !TextUtils.isEmpty(topicDetail.object.userInfoList.get(4).headPhoto)){

                    avatarFive.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(4).headPhoto,avatarFive, ImageLoaderHelper.getHeaderImageOptions());
                    headPhotoUrls.add(Urls.BASE_URL + "/" + topicDetail.object.userInfoList.get(4).headPhoto);

                }else {

                    avatarFive.setVisibility(View.GONE);

                }

            }else {

                avatarOne.setVisibility(View.GONE);
                avatarTwo.setVisibility(View.GONE);
                avatarThree.setVisibility(View.GONE);
                avatarFour.setVisibility(View.GONE);
                avatarFive.setVisibility(View.GONE);

            }

            // followFlag changes only when the server sends a non-empty value. "0" shows the black
            // follow icon and any other value the white one, on both buttons alike.
            if (topicDetail.object.followFlag != null && !TextUtils.isEmpty(topicDetail.object.followFlag)){

                followFlag = topicDetail.object.followFlag;

                if (followFlag.equals("0")){

                    followImage.setImageResource(R.drawable.btn_follow_black_n);
                    followImageTwo.setImageResource(R.drawable.btn_follow_black_n);

                }else {

                    followImage.setImageResource(R.drawable.btn_follow_white_h);
                    followImageTwo.setImageResource(R.drawable.btn_follow_white_h);

                }

            }

            // contentId and followId keep their earlier values when the reply leaves them empty.
            if (topicDetail.object.id != null && !TextUtils.isEmpty(topicDetail.object.id)){

                contentId = topicDetail.object.id;

            }

            if (topicDetail.object.followId != null && !TextUtils.isEmpty(topicDetail.object.followId)){

                followId = topicDetail.object.followId;

            }

        }

    }

    /**
     * The result is stored even when it is null or failed, but only code 0 triggers binding, so
     * after a failure the header keeps its old contents.
     */
    @Override
    public void onTopicDetailLoaded(TopicDetailData topicDetailData) {

        topicDetail = topicDetailData;

        if (topicDetailData != null && topicDetailData.code == 0){

            handler.sendEmptyMessage(1);

        }

    }

    /**
     * Handles both follow and cancel replies. A non-null code of 0 becomes message 2, and anything
     * else, including null, becomes message 3.
     */
    @Override
    public void onCodeLoaded(Code code) {

        if (code != null && code.code == 0){

            handler.sendEmptyMessage(2);

        }else {

            handler.sendEmptyMessage(3);

        }

    }

    /**
     * Supplies one TopicMainFragment per entry in tabTitles.
     */
    class TopicPagerAdapter extends FragmentPagerAdapter {

        public TopicPagerAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The modulo keeps the index inside the array; with two titles, position 3 maps to
            // index 1.
            return tabTitles[position % tabTitles.length];

        }

        @Override
        public int getCount() {

            return tabTitles.length;

        }

        @Override
        public Fragment getItem(int arg0) {

            // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
            // that position. Each new fragment gets that page's title as "content", "topic" as
            // "type", and the topic id.
            mainFragment = new TopicMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("content", tabTitles[arg0]);
            bundle.putString("type", "topic");
            bundle.putString("id", topicId);
            mainFragment.setArguments(bundle);
            return mainFragment;

        }
    }

}
