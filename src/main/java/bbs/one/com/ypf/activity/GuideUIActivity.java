/*
 * Shows three introduction images in a ViewPager, with three dots marking the current page, and
 * reveals two buttons on the last page. Either button records in SharedPreferences that the guide
 * has been shown, then opens the login screen or the main screen and finishes.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用ViewPager实现的向导界面
 */
public class GuideUIActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Built once in initPages. The adapter hands out these same ImageView instances rather than
	 * creating new ones.
	 */
	private List<ImageView> guidePages;
	private View dot1, dot2, dot3;
	private RelativeLayout bottomLayout;
	private Button loginButton, indexButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.guide);

		initViews();
	}

	/**
	 * initialize view
	 */
	private void initViews() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
		dot1 = findViewById(R.id.vv_one);
		dot2 = findViewById(R.id.vv_two);
		dot3 = findViewById(R.id.vv_three);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_btn);
		loginButton = (Button) findViewById(R.id.btn_login);
		indexButton = (Button) findViewById(R.id.btn_index);
		// Page 0 is highlighted here because onPageSelected is not called for the initial page.
		dot1.setBackgroundResource(R.drawable.circle_blue_bg);
		initPages();
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(this);
		loginButton.setOnClickListener(this);
		indexButton.setOnClickListener(this);
	}

	/**
	 * Guide pages
	 */
	private void initPages() {
		int[] resId = new int[]{R.drawable.img_introduction1, R.drawable.img_introduction2, R.drawable.img_introduction3};
		guidePages = new ArrayList<ImageView>();
		for (int i = 0; i < resId.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(resId[i]);
			guidePages.add(imageView);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Clears all dots, then highlights the one for the selected position. A position past 2
		// would leave every dot cleared.
		resetDots();
		if (position == 0) {
			dot1.setBackgroundResource(R.drawable.circle_blue_bg);
		} else if (position == 1) {
			dot2.setBackgroundResource(R.drawable.circle_blue_bg);
		} else if (position == 2) {
			dot3.setBackgroundResource(R.drawable.circle_blue_bg);
		}
		// With three pages, the buttons appear only at position 2 and hide again when the user
		// swipes back.
		if (position == guidePages.size() - 1) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 2000);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * reset dots
	 */
	private void resetDots() {
		dot1.setBackgroundResource(R.drawable.circle_bg);
		dot2.setBackgroundResource(R.drawable.circle_bg);
		dot3.setBackgroundResource(R.drawable.circle_bg);
	}

	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return guidePages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its view, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view lets instantiateItem add the same ImageView to the container again
			// later.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = guidePages.get(position);
			container.addView(imageView);
			return imageView;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				markGuideShown();
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				break;
			case R.id.btn_index:
				startActivity(new Intent(this, MainActivity.class));
				markGuideShown();
				finish();
				break;
		}
	}

	/**
	 * Stores isUsed = true in the private "appUsed" preferences. commit writes synchronously, so
	 * the flag is saved before finish() runs.
	 */
	private void markGuideShown() {
		SharedPreferences sp = getSharedPreferences("appUsed", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isUsed", true);
		editor.commit();
	}
}
