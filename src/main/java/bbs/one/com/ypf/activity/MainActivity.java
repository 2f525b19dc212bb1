/*
 * Hosts the app's four bottom tabs over a NoScrollViewPager whose pages are the fragments built in
 * initViews, in the same order as titles. A tab click goes to setSelect, which first resets every
 * tab to its normal colour and icon, then highlights one tab, moves the pager and plays a shake
 * animation on that tab's icon. A small circle view is shown or hidden from login state at start,
 * from EventBus events, and from public methods that other code can call. Start-up also tints the
 * status bar and sets a push alias, and each onStart asks for camera and storage permission. Back
 * must be pressed twice within two seconds to exit.
 */
package bbs.one.com.ypf.activity;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.fragment.FinanceFragment;
import bbs.one.com.ypf.fragment.FindFragment;
import bbs.one.com.ypf.fragment.IndexFragment;
import bbs.one.com.ypf.fragment.PersonalFragment;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.ToolUtils;
import bbs.one.com.ypf.view.NoScrollViewPager;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{
    /**
     * Its length sets the pager's page count, so it must stay in step with the four fragments
     * added in initViews. Index i here, fragments.get(i) and setSelect(i) all name the same tab.
     */
    private static final String[] titles = new String[] { "首页", "发现", "金米", "我的" };
    private NoScrollViewPager viewPager;

    private LinearLayout visitorLayout, customerLayout, zaiShouLayout;
    private RelativeLayout personalLayout;
    private ImageView visitorIcon, customerIcon, zaiShouIcon, personalIcon;
    private TextView visitorText,customerText, zaiShouText,personalText;
    /** 返回键时间 */
    private long lastBackPressTime = 0;

    /**
     * Filled once in initViews and read by MainPagerAdapter.getItem and updateTabData; a
     * fragment's position in this list is its pager position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private View circleView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The push alias is ToolUtils.md5 of the ID card number from LoginManager, sent with
        // sequence 1.
        JPushInterface.setAlias(this,1, ToolUtils.md5(LoginManager.getIdCardNo()));
        // Paired with the unregister in onDestroy; onEvent touches circleView, which initViews
        // sets just after this.
        EventBus.getDefault().register(this);
        // Must come after setContentView, because setColor reads the first child of
        // android.R.id.content to adjust the root layout.
        setColor(this, Color.parseColor("#000000"));
        initViews();
        initListeners();
        // Starts on tab 0, which also highlights it and plays its animation.
        setSelect(0);

    }

    private void initViews() {
        fragments.add(new IndexFragment());
        fragments.add(new FindFragment());
        fragments.add(new FinanceFragment());
        fragments.add(new PersonalFragment());
        visitorLayout = (LinearLayout) findViewById(R.id.ll_visitor);
        visitorIcon = (ImageView) findViewById(R.id.iv_visitor);
        customerLayout = (LinearLayout) findViewById(R.id.ll_customer);
        customerIcon = (ImageView) findViewById(R.id.iv_customer);
        zaiShouLayout = (LinearLayout) findViewById(R.id.ll_zai_shou);
        zaiShouIcon = (ImageView) findViewById(R.id.iv_zai_shou);
        personalLayout = (RelativeLayout) findViewById(R.id.ll_personal);
        personalIcon = (ImageView) findViewById(R.id.iv_personal);
        
        visitorText = (TextView) findViewById(R.id.tv_visitor);
        customerText = (TextView) findViewById(R.id.tv_customer);
        zaiShouText = (TextView) findViewById(R.id.tv_zaishou);
        personalText = (TextView) findViewById(R.id.tv_personal);
        viewPager = (NoScrollViewPager) findViewById(R.id.pager);
    	//圆圈
        circleView = findViewById(R.id.vv_cicle);
        // The circle ends up visible only when the user is logged in and LoginManager.getIsShow()
        // is false; the login check below overrides the first branch.
        if (LoginManager.getIsShow()) {
            circleView.setVisibility(View.GONE);
        } else {
            circleView.setVisibility(View.VISIBLE);
        }

		if (!LoginManager.isLogin()) {
			circleView.setVisibility(View.GONE);
		}
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainPagerAdapter);
        // With four pages, a limit of 3 keeps every other page alive beside the current one, so
        // switching tabs does not destroy and rebuild the fragments.
        viewPager.setOffscreenPageLimit(3);
    }
    
    /**
     * Forwards to the first fragment's updateTabData when it is an IndexFragment; otherwise
     * nothing happens.
     */
    public void updateTabData(){
        if (fragments.get(0) instanceof IndexFragment) {
            ((IndexFragment) fragments.get(0)).updateTabData();
        }
    }

    private void initListeners() {
        visitorLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        zaiShouLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        // Runs only from API 19 (KitKat) up; on older versions the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏

            // 生成一个状态栏大小的矩形
            View statusView = createStatusBarView(activity, color);

            // 添加 statusView 到布局中
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

            // The translucent flag lets content draw under the status bar, and this coloured strip
            // is added straight to the decor view so it covers that area.
            decorView.addView(statusView);
            // 设置根布局的参数
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Pads the first child of the content view by the system window insets, so the layout
            // starts below the status bar instead of under the coloured strip.
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * 生成一个和状态栏大小相同的矩形条
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 获得状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height in pixels comes from the platform's own status_bar_height dimension, so the
        // strip matches the bar on each device.
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(color);

        return statusView;
    }

    /**
     * Left empty and without the super call, so nothing is written into outState here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Runs on the main thread because it changes view visibility. The message "showCircle" shows
     * the circle, "dismissCircle" hides it, "stopTimer" shows a toast, and any other message is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
	    if (event.getMessage().equals("showCircle")) {
	        circleView.setVisibility(View.VISIBLE);
	    } else if (event.getMessage().equals("dismissCircle")) {
	        circleView.setVisibility(View.GONE);
	    } else if (event.getMessage().equals("stopTimer")) {
	        Toast.makeText(MainActivity.this, "timer到了", Toast.LENGTH_SHORT).show();
	    }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // Maps each tab container id to its page index, 0 to 3; clicks on other views fall through
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_visitor:
                setSelect(0);
                break;
            case R.id.ll_customer:
                setSelect(1);
                break;
            case R.id.ll_zai_shou:
                setSelect(2);
                break;

            case R.id.ll_personal:
                setSelect(3);
                break;
            default:
                break;
        }

    }
    /**
     * Calls resetTabColors first so that exactly one tab ends up highlighted. An index outside 0
     * to 3 leaves all tabs in their normal state and the pager where it was.
     */
    public void setSelect(int index) {
        resetTabColors();

        switch (index) {
		case 0:
			visitorText.setTextColor(getResources().getColor(R.color.main_tab_select_color));
			visitorIcon.setImageResource(R.drawable.tab_home_h);
			viewPager.setCurrentItem(0);
			animateTab(visitorIcon,0.9f,0.7f,6f,500);
			break;
		case 1:
			customerText.setTextColor(getResources().getColor(R.color.main_tab_select_color));
			customerIcon.setImageResource(R.drawable.tab_find_h);
			viewPager.setCurrentItem(1);
			// Tab 1 grows to 1.1 and swings 10 degrees, while the other tabs shrink to 0.7 and
			// swing 6 degrees.
			animateTab(customerIcon,0.9f,1.1f,10f,500);
			break;
		case 2:
			zaiShouText.setTextColor(getResources().getColor(R.color.main_tab_select_color));
			zaiShouIcon.setImageResource(R.drawable.tab_financial_h);
			viewPager.setCurrentItem(2);
			animateTab(zaiShouIcon,0.9f,0.7f,6f,500);
			break;
		case 3:
			personalText.setTextColor(getResources().getColor(R.color.main_tab_select_color));
			personalIcon.setImageResource(R.drawable.tab_mine_h);
			viewPager.setCurrentItem(3);
			animateTab(personalIcon,0.9f,0.7f,6f,500);
			break;
		}
      
    }
    /**
     * Scales and wiggles the view together over a single duration; a null view gets no animation.
     */
    private void animateTab(View view,float scale1,float sacle2,float angle,long duration){
    	if(view!=null){
    		
    		// The scale keyframes are 1 at the start, scale1 at 25%, sacle2 from 50% to 75%, and 1
    		// again at the end. The rotation swaps between -angle and angle every 10% and returns
    		// to 0. For tab 0 with 500 ms, the scale is 0.9 at 125 ms, holds 0.7 from 250 to 375
    		// ms and is back to 1 at 500 ms, and each swing lasts 50 ms.
    		ObjectAnimator sva = ObjectAnimator.ofPropertyValuesHolder(
    		        view,
    		        PropertyValuesHolder.ofKeyframe(
    		                View.SCALE_X,
    		                Keyframe.ofFloat(0f, 1f),
    		                Keyframe.ofFloat(.25f, scale1),
    		                Keyframe.ofFloat(.5f, sacle2),
    		                Keyframe.ofFloat(.75f, sacle2),
    		                Keyframe.ofFloat(1f, 1f)),
    		        PropertyValuesHolder.ofKeyframe(
    		                View.SCALE_Y,
    		                Keyframe.ofFloat(0f, 1f),
    		                Keyframe.ofFloat(.25f, scale1),
    		                Keyframe.ofFloat(.5f, sacle2),
    		                Keyframe.ofFloat(.75f, sacle2),
    		                Keyframe.ofFloat(1f, 1f)),
    		       PropertyValuesHolder  .ofKeyframe(
    		                View.ROTATION,
    		                Keyframe.ofFloat(0f, 0f),
    		                Keyframe.ofFloat(.1f, -angle),
    		                Keyframe.ofFloat(.2f, angle),
    		                Keyframe.ofFloat(.3f,-angle),
    		                Keyframe.ofFloat(.4f, angle),
    		                Keyframe.ofFloat(.5f, -angle),
    		                Keyframe.ofFloat(.6f, angle),
    		                Keyframe.ofFloat(.7f, -angle),
    		                Keyframe.ofFloat(.8f,angle),
    		                Keyframe.ofFloat(.9f, -angle),
    		                Keyframe.ofFloat(1f, 0f))
    		        );
    		sva.setDuration(duration);
    		sva.start();
    		
    	}
    }
    private void resetTabColors(){
    	visitorText.setTextColor(getResources().getColor(R.color.main_tab_color));
    	customerText.setTextColor(getResources().getColor(R.color.main_tab_color));
    	zaiShouText.setTextColor(getResources().getColor(R.color.main_tab_color));
        personalText.setTextColor(getResources().getColor(R.color.main_tab_color));
        visitorIcon.setImageResource(R.drawable.tab_home_n);
        customerIcon.setImageResource(R.drawable.tab_find_n);
        zaiShouIcon.setImageResource(R.drawable.tab_financial_n);
        personalIcon.setImageResource(R.drawable.tab_mine_n);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first; once both permissions are held, the request is
        // skipped.
        requestCameraPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, when everything is granted, the method annotated with request
        // code 1.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Request code 1 matches the code passed to requestPermissions, so EasyPermissions calls this
     * method again once both permissions are granted; that call finds them held and does nothing.
     */
    @AfterPermissionGranted(1)
    private void requestCameraPermissions() {
        String perms[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限",
                    1, perms);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // A press more than 2000 ms after the last one only warns and records the time.
                // lastBackPressTime starts at 0, so the first press always warns. Example: for
                // presses at 10000 and 11500 ms the gap is 1500, so the second press exits; for
                // 10000 and 12500 the second press warns again.
                if (currentTime - lastBackPressTime > 2000) {
                    result = true;
                    Toast.makeText(this, "再按一次退出程序", 0).show();
                    lastBackPressTime = currentTime;
                } else {
                    // Exits through MyApplication and notifies the analytics agent before the
                    // process ends, then lets the default key handling run.
                    MyApplication.getInstance().exit();
                    MobclickAgent.onKillProcess(this);
                    result = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                // Every other key keeps the default behaviour.
                result = super.onKeyUp(keyCode, event);
        }
        return result;
    }
    /**隐藏圆点*/
    public void invisibleCicle(){
    	// Does nothing if circleView has not yet been set by initViews.
    	if(circleView!=null){
    		circleView.setVisibility(View.GONE);
    	}
    }
    /**是否隐藏圆点*/
    public void hideCircle(boolean hide){
    	// true hides the circle and false shows it.
    	if(hide){
    		circleView.setVisibility(View.GONE);
    	}else{
    		circleView.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * Serves the prebuilt fragments by position; it is an inner class so that it can read the
     * activity's fragments list.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment from the list instead of creating one, and gives it a fresh,
            // empty argument Bundle.
            Fragment f = fragments.get(position);
            Bundle args = new Bundle();
            f.setArguments(args);
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the four titles; positions 0 to 3 map to
            // themselves.
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            // Four pages, the same as the size of the fragments list.
            return titles.length;
        }
    }

}
