/*
 * Shows the messages screen as a ViewPager with a single reminder tab, backed by one fragment.
 * Opening the screen stores isShowCircle = true in the "user" preferences. The back button returns
 * result code 4 to the caller before closing.
 */
package bbs.one.com.ypf.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.fragment.RemindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的消息页面
 */

public class MyInformationActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * One title per page; its length is the pager's page count and must match the size of
     * fragments.
     */
    private static final String titles[] = { "提醒" };
    private ImageButton backButton;
    private TextView titleText;
    private ViewPager pager;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        super.setContentView(R.layout.activity_my_information_layout);
        initViews();
        bindListeners();
    }
    
    private void initViews()
    {
        backButton = (ImageButton) this.findViewById(R.id.upbanner2_goBack);
        titleText = (TextView) this.findViewById(R.id.upbanner2_title);
        titleText.setText("消息");

        fragments.add(new RemindFragment());
        pager = (ViewPager) findViewById(R.id.pager);
        // There is only one page, so this keeps no extra page off screen.
        pager.setOffscreenPageLimit(1);
        InfoPagerAdapter infoAdapter = new InfoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(infoAdapter);
        
        // Mode 0 is Context.MODE_PRIVATE; commit writes the flag synchronously each time the
        // screen is built.
        SharedPreferences sp = getSharedPreferences("user", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isShowCircle", true);
        editor.commit();
    }

    private void bindListeners()
    {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {   
        switch (v.getId())
        {
            case R.id.upbanner2_goBack:
            {
                // The result is set before finish so the caller receives code 4 when this screen
                // closes through the back button.
                setResult(4);
                this.finish();
            }
            break;
            default:
            break;
        }
    }

    class InfoPagerAdapter extends FragmentPagerAdapter
    {
        public InfoPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position)
        {
            // The single RemindFragment receives its tab title under "content", the same key the
            // attention screen's adapter uses.
            Fragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("content", titles[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // The modulo keeps any position inside the one-entry titles array.
            return titles[position % titles.length];
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }
    }
}
