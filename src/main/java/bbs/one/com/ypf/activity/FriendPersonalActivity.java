/*
 * Shows the profile of the userId passed in the intent extras. It asks Manager for the profile
 * data at start, fills the header from the reply, and hosts three tab fragments that each receive
 * the same userId. When the id is the logged-in user's own, an entry to the edit screen replaces
 * the follow button. Follow and unfollow replies arrive in onCodeLoaded, and a successful one
 * triggers a fresh profile load. Every reply goes through messageHandler, which first dismisses
 * the progress HUD, then updates the views and posts an "updatePersonUser" event.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.PersonalData;
import bbs.one.com.ypf.fragment.AttentionBuildFragment;
import bbs.one.com.ypf.fragment.AttentionTopicFragment;
import bbs.one.com.ypf.fragment.HeThemeFragment;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnPersonalInfoListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageUtil;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.CircleImageView;
import bbs.one.com.ypf.view.ProgressHUD;
import bbs.one.com.ypf.view.viewpagerindicator.TabPageIndicator;

import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Ta的个人档案，也是我的个人档案
 */
public class FriendPersonalActivity extends BaseActivity implements View.OnClickListener, OnCodeListener, OnPersonalInfoListener {

	/**
	 * The order matches the fragments added in initViews. The adapter uses the same index into
	 * both, and getCount takes its size from this array.
	 */
	private static final String[] tabTitles = new String[]{"Ta的主题", "关注楼盘", "关注话题"};
	private TabPageIndicator tabIndicator = null;
	private ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ImageView myLogoIcon, attentionIcon, backIcon;
	private TextView autographText, newsText, fansText, themeText, followText, nameText;
	private LinearLayout backLayout;
	private CircleImageView avatarView;
	private String userId = "";
	private ProgressHUD progressHud = null;
	/**
	 * Follow state last read from the profile, where "1" means already following. It keeps its
	 * previous value if a later reply has no flag.
	 */
	private String flagTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_friend_personal_layout);

		initViews();
		initListeners();
	}

	private void initViews() {
		// Without extras, userId stays "" and that empty id goes to the profile request and the
		// fragments.
		if (getIntent() != null && getIntent().getExtras() != null)
			userId = getIntent().getExtras().getString("userId");
		// This runs before the views are looked up. The reply reaches the views only through
		// messageHandler.
		loadPersonalInfo();
		fragments.add(new HeThemeFragment());
		fragments.add(new AttentionBuildFragment());
		fragments.add(new AttentionTopicFragment());
		backIcon = (ImageView) findViewById(R.id.iv_back);
		viewPager = (ViewPager) findViewById(R.id.pager);
		autographText = (TextView) findViewById(R.id.tv_nature);
		fansText = (TextView) findViewById(R.id.tv_fans);
		themeText = (TextView) findViewById(R.id.tv_theme);
		followText = (TextView) findViewById(R.id.tv_regard);
		nameText = (TextView) findViewById(R.id.tv_name);
		newsText = (TextView) findViewById(R.id.tv_news);
		attentionIcon = (ImageView) findViewById(R.id.iv_attention);
		myLogoIcon = (ImageView) findViewById(R.id.iv_my_logo);
		avatarView = (CircleImageView) findViewById(R.id.civ_icon);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		// With three pages, a limit of 3 keeps every tab fragment alive while switching tabs.
		viewPager.setOffscreenPageLimit(3);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int arg0) {
			}
		});
		// Chooses which of the two header icons is visible, and only the visible one can be
		// clicked.
		if (userId.equals(LoginManager.getId())) {
			myLogoIcon.setVisibility(View.VISIBLE);
			attentionIcon.setVisibility(View.GONE);
		} else {
			myLogoIcon.setVisibility(View.GONE);
			attentionIcon.setVisibility(View.VISIBLE);
		}
	}

	private void loadPersonalInfo() {
		Manager.getPersonalInfoJson(FriendPersonalActivity.this, userId);
	}

	private void initListeners() {
		backIcon.setOnClickListener(this);
		attentionIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		myLogoIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
			case R.id.ll_back:
				finish();
				break;
			case R.id.iv_my_logo:
				startActivity(new Intent(FriendPersonalActivity.this, PersonalDataActivity.class));
				break;
			case R.id.iv_attention:
				// The next message handled by messageHandler dismisses this HUD.
				showProgress();
				if (personalData != null) {
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.flagTag)) {
						flagTag = personalData.object.flagTag;
					}
					// "1" sends an unfollow request. Anything else, including the empty default,
					// shows the follow toast and sends a follow request. The icon changes only
					// after the reloaded profile arrives.
					if (flagTag.equals("1")) {
						Manager.getAttentionCancelFansJson(FriendPersonalActivity.this, userId);
					} else {
						Toast.makeText(FriendPersonalActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
						Manager.getAttentionFansJson(FriendPersonalActivity.this, userId);
					}
				}
				break;
		}
	}

	class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns the pre-built fragment for this position, with the tab title under "content" and
		 * the userId under "userId" as its arguments.
		 */
		@Override
		public Fragment getItem(int position) {
			Bundle bundle = null;
			Fragment fragment = fragments.get(position);
			bundle = new Bundle();
			bundle.putString("content", tabTitles[position]);
			bundle.putString("userId", userId);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position % tabTitles.length];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}

	/**
	 * Creates the HUD on first use and reuses it afterwards.
	 */
	private void showProgress() {
		if (progressHud == null) {
			progressHud = ProgressHUD.show(FriendPersonalActivity.this, "正在加载，请稍后...", true, true, null);
		} else {
			progressHud.show();
		}
	}

	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Dismissing before the switch means any message closes the HUD, including 0, which no
			// case handles.
			if (progressHud != null && progressHud.isShowing()) {
				progressHud.dismiss();
			}
			switch (msg.what) {
				case 1:
					// Each field is copied only when present and non-empty, so missing values
					// leave the text the layout already shows.
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.fansCount)) {
						fansText.setText(personalData.object.fansCount);
					}
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.themeNumber)) {
						themeText.setText(personalData.object.themeNumber);
					}
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.foucsCount)) {
						followText.setText(personalData.object.foucsCount);
					}
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.nickName)) {
						nameText.setText(personalData.object.nickName);
					}
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.autograph)) {
						autographText.setText(personalData.object.autograph);
					}
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.messageNum)) {
						newsText.setText(personalData.object.messageNum);
					}
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.flagTag)) {
						// "1" shows btn_follow_white_h and any other non-empty flag shows
						// btn_follow_white_n. With no flag, the icon stays as it is.
						if (personalData.object.flagTag.equals("1")) {
							attentionIcon.setImageResource(R.drawable.btn_follow_white_h);
						} else {
							attentionIcon.setImageResource(R.drawable.btn_follow_white_n);
						}
					}
					if (personalData.object != null && !TextUtils.isEmpty(personalData.object.headPhoto)) {
						// headPhoto is a relative path joined to Urls.BASE_URL with one slash, so
						// "img/a.jpg" becomes BASE_URL + "/img/a.jpg".
						String imgUrl = Urls.BASE_URL + "/" + personalData.object.headPhoto;
						ImageUtil.loadHeadImage(FriendPersonalActivity.this, imgUrl, avatarView, 0, Priority.HIGH);
					}

					EventBus.getDefault().post(new Event("updatePersonUser"));
					break;
				// A follow or unfollow succeeded. The profile is reloaded so counts and icon
				// refresh through message 1, and the change is announced at once.
				case 2:
					loadPersonalInfo();
					EventBus.getDefault().post(new Event("updatePersonUser"));
					break;
			}
		}
	};

	@Override
	public void onPersonalInfoLoaded(PersonalData personalData) {
		this.personalData = personalData;
		// Message 1 is sent only for a non-null reply with code 0, so case 1 can read personalData
		// without a null check.
		if (personalData != null && personalData.code == 0) {
			messageHandler.sendEmptyMessage(1);
		} else {
			messageHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onCodeLoaded(Code codeResult) {
		// Failed follow or unfollow replies send no message.
		if (codeResult != null && codeResult.code == 0) {
			messageHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Starts non-null, so a click on the follow icon before the first reply finds an object with
	 * no flag and sends a follow request.
	 */
	private PersonalData personalData = new PersonalData();
}
