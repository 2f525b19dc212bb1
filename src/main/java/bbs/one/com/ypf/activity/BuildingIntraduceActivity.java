/*
 * Shows one building's details as three swipeable pages under a tab strip, with a back button that
 * closes the screen. The title is read from the BuildDetailData that MyApplication holds under
 * "data". It falls back to the fixed heading when that entry, its object or its building is
 * missing, or when the name is empty. The three fragments are created once and kept in a list that
 * the pager adapter reads. The tab opened first comes from the intent.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.BuildDetailData;
import bbs.one.com.ypf.fragment.BuildIntraduceFragment;
import bbs.one.com.ypf.fragment.BuildPositionFragment;
import bbs.one.com.ypf.fragment.TypeBrowseFragment;
import bbs.one.com.ypf.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘介绍: the building's introduction, house types and position in three tabs. BuildingThemeActivity
 * leaves the BuildDetailData in MyApplication under "data" (the fragments read it there and from
 * TempData) and passes the tab to open in the extra "number" (0, 1 or 2).
 */
public class BuildingIntraduceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Titles are indexed by page position, so their order must match the order in which initViews
	 * adds the fragments; a fourth fragment without a fourth title would make getPageTitle throw.
	 */
	private static final String[] tabTitles = {"楼盘介绍", "户型浏览", "楼盘位置"};

	private ImageButton backButton;
	private TextView titleView;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	private List<Fragment> fragments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_building_intraduce_layout);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		backButton.setOnClickListener(this);

		// The instanceof test also rejects null and any object of another type, so a missing or
		// foreign "data" entry leaves the name empty rather than throwing.
		Object data = MyApplication.getInstance() == null ? null : MyApplication.getInstance().getExtralObj("data");
		String name = "";
		if (data instanceof BuildDetailData && ((BuildDetailData) data).object != null
				&& ((BuildDetailData) data).object.building != null) {
			name = ((BuildDetailData) data).object.building.buildingName;
		}
		titleView.setText(TextUtils.isEmpty(name) ? "楼盘介绍" : name);

		fragments.add(new BuildIntraduceFragment());
		fragments.add(new TypeBrowseFragment());
		fragments.add(new BuildPositionFragment());
		// All three pages stay alive: BuildIntraduceFragment reads "data" only when its view is
		// created, and opening an image replaces that entry.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		// The adapter is set before the indicator is bound to the pager, so the indicator finds
		// the page count and titles already in place.
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		tabIndicator.setViewPager(viewPager);

		// Only 1 or 2 move the pager; 0, a negative number or 3 (not below the size of 3) leave it
		// on the first page, and the default 0 needs no call.
		int number = getIntent().getIntExtra("number", 0);
		if (number > 0 && number < fragments.size()) {
			viewPager.setCurrentItem(number);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.upbanner2_goBack) {
			finish();
		}
	}

	/**
	 * Serves the fragments already held in the list; FragmentPagerAdapter calls getItem only for
	 * positions that have no fragment in the fragment manager yet.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
