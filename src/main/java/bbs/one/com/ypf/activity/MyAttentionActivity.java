/*
 * Shows the user's followed items in three swipeable tabs for buildings, topics and users, each
 * backed by one fragment in a ViewPager. The header tabs and the pager are kept in step through
 * selectTab, which both tab clicks and page swipes call. The building list is requested through
 * Manager as soon as the activity is created. Results come back through the two listener
 * callbacks, which store the data and post a message to messageHandler, so that toasts and picker
 * setup run on the thread that created the activity. Once names have loaded, the picker icon
 * (shown only on the first tab) opens a picker, and choosing an entry sends that building's id
 * back through Manager.
 */
package bbs.one.com.ypf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.BuildData;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.fragment.PersonalBuildFragment;
import bbs.one.com.ypf.fragment.PersonalTopicFragment;
import bbs.one.com.ypf.fragment.PersonalUserFragment;
import bbs.one.com.ypf.listener.OnBuildProgressListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.manager.Manager;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注页面
 */

public class MyAttentionActivity extends BaseActivity implements View.OnClickListener, OnBuildProgressListener, OnCodeListener
{
    /** 我的关注的标题标签 */
    private static final String titles[] = { "楼盘", "话题", "用户" };
    /** 布局组件:返回按钮,选择楼盘,楼盘分类标签,话题分类标签,用户分类标签 */
    private ImageView backIcon, buildingChoiceIcon;
    /**
     * Header views for each tab: the label's text colour and the indicator's visibility mark the
     * selected tab.
     */
    private TextView buildingText, topicText, userText;
    private LinearLayout buildingTab, topicTab, userTab;
    private View buildingIndicator, topicIndicator, userIndicator;
    private ViewPager pager;
    
    /** fragment列表 */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Stays null until the first DATA_BUILDING_LIST_LOADED message; onClick only calls show() when
     * buildingNames is non-empty, and names are only added just before the picker is built.
     */
    private OptionsPickerView buildingPicker;
    /**
     * Display names in the same order as buildData.object, so one picker index selects both the
     * name and the matching building id.
     */
    private ArrayList<String> buildingNames = new ArrayList<String>();
    
    /**
     * Message codes handled by messageHandler; the callbacks post them instead of touching views
     * directly.
     */
    private static final int DATA_BUILDING_LIST_LOADED = 0x001;
    private static final int DATA_BOMBING_SUCCESS      = 0x002;
    private static final int DATA_BOMBING_FAILURE      = 0x003;
    
    /**
     * Created as a field initializer, so it is bound to the looper of the thread constructing the
     * activity, which on Android is the main thread.
     */
    private Handler messageHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case DATA_BUILDING_LIST_LOADED:
                    // Reads the buildData field, which onBuildProgressLoaded assigns before
                    // posting this message. Names are appended in list order, so index i of
                    // buildingNames matches index i of buildData.object.
                    for (int i = 0; i < buildData.object.size(); i++)
                    {
                        buildingNames.add(buildData.object.get(i).building.buildingName);
                    }
                    // Rebuilds the picker from the current name list; this must follow the loop,
                    // or the picker would show no options.
                    initBuildingPicker();
                    break;
                case DATA_BOMBING_SUCCESS:
                    Toast.makeText(MyAttentionActivity.this, "设置成功!", Toast.LENGTH_SHORT).show();
                    break;
                case DATA_BOMBING_FAILURE:
                    Toast.makeText(MyAttentionActivity.this, "设置失败!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        };
    };

    /** 楼盘数据对象 */
    private BuildData buildData = new BuildData();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_attention_layout);
        // The request is sent before any view is looked up; its reply is handled later through
        // messageHandler, by which time onCreate has finished setting up the views.
        loadBuildingList();
        initViews();
        bindListeners();
    }

    private void initViews()
    {
        fragments.add(new PersonalBuildFragment());
        fragments.add(new PersonalTopicFragment());
        fragments.add(new PersonalUserFragment());

        pager = (ViewPager) this.findViewById(R.id.pager);
        // With three pages, a limit of 3 keeps every fragment attached while the user moves
        // between tabs.
        pager.setOffscreenPageLimit(3);
        
        buildingIndicator = (View) this.findViewById(R.id.vv_building);
        topicIndicator = (View) this.findViewById(R.id.vv_topic);
        userIndicator = (View) this.findViewById(R.id.vv_user);
        
        buildingTab = (LinearLayout) this.findViewById(R.id.ll_building);
        topicTab = (LinearLayout) this.findViewById(R.id.ll_topic);
        userTab = (LinearLayout) this.findViewById(R.id.ll_user);
        
        buildingText = (TextView) this.findViewById(R.id.tv_building);
        topicText = (TextView) this.findViewById(R.id.tv_topic);
        userText = (TextView) this.findViewById(R.id.tv_user);
        
        backIcon = (ImageView) this.findViewById(R.id.iv_back);
        buildingChoiceIcon = (ImageView) this.findViewById(R.id.iv_choise_building);

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(tabAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            // Fires on swipes and on programmatic page changes; the building picker icon is
            // meaningful only on page 0, so it is hidden on the other pages.
            public void onPageSelected(int arg0)
            {
                Log.e("aewei", "------------->" + arg0);
                if (arg0 == 0)
                {
                    buildingChoiceIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    buildingChoiceIcon.setVisibility(View.GONE);
                }
                selectTab(arg0);
            }

            public void onPageScrollStateChanged(int arg0)
            {
            }
        });

        // Highlights the building tab for the initial page.
        selectTab(0);
    }

    private void bindListeners()
    {
        buildingChoiceIcon.setOnClickListener(this);
        buildingTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
            {
                this.finish();
            }
            break;
            case R.id.ll_building:
            {
                selectTab(0);
            }
            break;
            case R.id.ll_topic:
            {
                selectTab(1);
            }
            break;
            case R.id.ll_user:
            {
                selectTab(2);
            }
            break;
            case R.id.iv_choise_building:
            {
                // An empty list means the building list has not loaded, or came back empty, so
                // buildingPicker may still be null.
                if (!buildingNames.isEmpty())
                {
                    buildingPicker.show();
                }
                else
                {
                    Toast.makeText(MyAttentionActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();    
                }
            }
            break;
            default:
            break;
        }
    }

    /**
     * Clears all three tabs, then highlights only the tab for position, which goes from 0 to 2.
     * Any other value leaves every tab unhighlighted, although the pager is still asked to move.
     */
    private void selectTab(int position)
    {
        resetTabs();
        pager.setCurrentItem(position);
        if (position == 0)
        {
            buildingIndicator.setVisibility(View.VISIBLE);
            buildingText.setTextColor(Color.parseColor("#2a2a2a"));
        }
        else if (position == 1)
        {
            topicIndicator.setVisibility(View.VISIBLE);
            topicText.setTextColor(Color.parseColor("#2a2a2a"));
        }
        else if (position == 2)
        {
            userIndicator.setVisibility(View.VISIBLE);
            userText.setTextColor(Color.parseColor("#2a2a2a"));
        }
    }

    /**
     * Puts all tabs in the unselected state: indicator invisible, so it keeps its space, and grey
     * label text.
     */
    private void resetTabs()
    {
        buildingIndicator.setVisibility(View.INVISIBLE);
        topicIndicator.setVisibility(View.INVISIBLE);
        userIndicator.setVisibility(View.INVISIBLE);
        buildingText.setTextColor(Color.parseColor("#c2c2c2"));
        topicText.setTextColor(Color.parseColor("#c2c2c2"));
        userText.setTextColor(Color.parseColor("#c2c2c2"));
    }

    /**
     * Builds the picker with a single column of names; only options1, the first-column index, is
     * used on selection.
     */
    private void initBuildingPicker()
    {
        buildingPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
        {//选中
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                // options1 indexes buildData.object directly. For example, picking the third name
                // (options1 = 2) sends the id of buildData.object.get(2).
                if (!buildData.object.isEmpty())
                {
                    String id = buildData.object.get(options1).id;
                    Manager.getBuildLevelJson(MyAttentionActivity.this, id);
                }
                // The name toast is shown even when buildData.object is empty.
                String name = buildingNames.get(options1);
                Toast.makeText(MyAttentionActivity.this, name, Toast.LENGTH_SHORT).show();
            }
        }).build();
        buildingPicker.setPicker(buildingNames);
    }
    
    private void loadBuildingList()
    {
        // Passes this activity, which implements both listener interfaces, as the receiver of the
        // reply.
        Manager.getSettingBuildListJson(this);
    }

    /**
     * Serves the pre-built fragments by position and hands each one its tab title under the key
     * "content".
     */
    class TabPagerAdapter extends FragmentPagerAdapter
    {
        public TabPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("content", titles[position]);
            // Arguments are set each time the FragmentManager asks for a new instance of this
            // page.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // The modulo keeps the index inside titles; for example, position 4 with three titles
            // returns titles[1].
            return titles[position % titles.length];
        }

        @Override
        public int getCount()
        {
            // The page count comes from titles, so titles and fragments must keep the same length
            // of 3, or getItem would index past the fragment list.
            return titles.length;
        }
    }

    @Override
    public void onBuildProgressLoaded(BuildData buildData)
    {
        this.buildData = buildData;
        if (buildData != null && buildData.code == 0 && !buildData.object.isEmpty())
        {
            messageHandler.sendEmptyMessage(DATA_BUILDING_LIST_LOADED);       
        }
    }

    @Override
    public void onCodeLoaded(Code code)
    {
        // The success toast is shown only when code is non-null and its result code is 0.
        // Otherwise the failure toast is shown.
        if (code != null && code.code == 0)
        {
            messageHandler.sendEmptyMessage(DATA_BOMBING_SUCCESS);
        }
        else
        {
            messageHandler.sendEmptyMessage(DATA_BOMBING_FAILURE);
        }
    }
}
