/*
 * Shows the floor-plan types of the building in TempData.buildingId as an image pager, with the
 * name, area, description and tags of the type on screen. injectViews sends the query.
 * onIdQueryBuildTypeLoaded stores typeData and, when it holds entries, posts message 1 to handler,
 * which calls setupPager. setupPager fills imageUrls with one URL per type in the same order,
 * installs a new pager adapter and calls showPage(0). Each page selection calls showPage for that
 * index, so the pager position and the typeData.object index stay in step, and tapping an image
 * opens ImageBrowseActivity at that position with the whole URL list.
 */
package bbs.one.com.ypf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.ImageBrowseActivity;
import bbs.one.com.ypf.adapter.BrandsAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.BrandsData;
import bbs.one.com.ypf.bean.QueryTypeData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.listener.OnIdQueryBuildTypeListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.view.ExpandableTextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型预览页面
 */

public class TypeBrowseFragment extends BaseFragment implements View.OnClickListener, OnIdQueryBuildTypeListener {


    private TextView typeText;// 户型类型
    private TextView areaText;// 面积
    private ViewPager viewPager;
    private ExpandableTextView contentText;// 户型介绍
    // 品牌标签
    private RecyclerView brandsList;
    private BrandsAdapter brandsAdapter;
    /**
     * Index i holds the image of typeData.object entry i, which is what lets a pager position
     * double as a type index.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Rebuilt from the layoutTag of the shown type each time showPage runs.
     */
    private List<BrandsData> brands = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_browse, container, false);
        injectViews(view);
        showLoading();
        return view;
    }

    private void injectViews(View mainView) {
        // 查询楼盘详情请求
        Manager.getBuildingIdListJson(this, TempData.buildingId);

        // The query above is already sent, but its result is only applied through handler, after
        // these views are assigned.
        typeText = (TextView) mainView.findViewById(R.id.tv_type);
        areaText = (TextView) mainView.findViewById(R.id.tv_area);
        viewPager = (ViewPager) mainView.findViewById(R.id.vp_pager);
        contentText = (ExpandableTextView) mainView.findViewById(R.id.tv_content);
        brandsList = (RecyclerView) mainView.findViewById(R.id.rcv_brands);
        brandsList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));// recyclerview横向listview
        brandsList.setItemAnimator(new DefaultItemAnimator());

        // Converts 15 dp to pixels; for example, a density of 2.0 gives a 30 px gap between pages.
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the text, area and tags in line with the image now in view.
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //动态改变数据源话就用upDate方法
        if (brandsAdapter == null) {
            // Created once over the brands list; showPage changes that list in place and then
            // calls update.
            brandsAdapter = new BrandsAdapter(getActivity(), brands);
            brandsList.setAdapter(brandsAdapter);
        }
    }

    private void showLoading() {
    }

    private void showPage(int position) {
        // Requires loaded type data with an entry at this position; otherwise nothing on screen
        // changes.
        if (typeData != null && typeData.object != null && typeData.object.get(position) != null
                && !typeData.object.isEmpty()) {
            //typeName
            if (!TextUtils.isEmpty(typeData.object.get(position).typeName)
                    && !TextUtils.isEmpty(typeData.object.get(position).remark)) {
                // With both typeName and remark non-empty, "A" and "x" give "A(x)". Otherwise the
                // name is shown alone.
                typeText.setText(typeData.object.get(position).typeName + "(" + typeData.object.get(position).remark + ")");
            } else {
                typeText.setText(typeData.object.get(position).typeName);
            }

            if (!TextUtils.isEmpty(typeData.object.get(position).area)) {
                // An area of "85" is shown as "85m²".
                areaText.setText(typeData.object.get(position).area + "m²");
            }

            if (!TextUtils.isEmpty(typeData.object.get(position).content)) {
                String string = typeData.object.get(position).content;
                // Any exception raised while setting the expandable text is caught, and the
                // fragment keeps running.
                try {
                    contentText.setText(string);
                } catch (Exception e) {
                }
            }

            //layoutTag
            brands.clear();
            if (!TextUtils.isEmpty(typeData.object.get(position).layoutTag)) {
                // A tag string such as "a,b" becomes two BrandsData entries; an empty layoutTag
                // leaves brands empty, which clears the tag row.
                String[] layyoutTag = typeData.object.get(position).layoutTag.split(",");//用逗号分割
                for (int j = 0; j < layyoutTag.length; j++) {
                    BrandsData data = new BrandsData(layyoutTag[j]);
                    brands.add(data);
                }
            }
            brandsAdapter.update(brands);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled, and it is sent only when typeData has at least one entry.
            switch (msg.what) {
                case 1:
                    setupPager();
                    break;
            }
        }

    };

    private void setupPager() {
        // imageUrls is cleared first, so each call to setupPager holds one URL per type.
        imageUrls.clear();
        // typeData.object is non-empty here, because message 1 is posted only after that check in
        // onIdQueryBuildTypeLoaded.
        for (int i = 0; i < typeData.object.size(); i++) {
            imageUrls.add(typeData.object.get(i).imgUrlMobie);
        }
        // 设置适配器
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        showPage(0);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // No view ids are matched, so clicks routed here do nothing.
        switch (view.getId()) {

        }
    }

    /**
     * Creates one ImageView per URL in imageUrls and adds it to the pager.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the ImageView itself as the page key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so the pager only holds the views
            // near the current page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView views = new ImageView(getActivity());
            views.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the image at this position's URL into the new view with the large-image
            // display options.
            ImageLoader.getInstance().displayImage(imageUrls.get(position).toString(),
                    views, ImageLoaderHelper.getBigImageBgOptions());

            views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ImageBrowseActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped position goes in the intent, while the URL list is handed over
                    // through MyApplication under "datas".
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    MyApplication.getInstance().putExtralsObj("datas", imageUrls);
                    getActivity().startActivity(intent);
                }
            });
            container.addView(views);
            return views;
        }
    }

    // 户型数据
    private QueryTypeData typeData = new QueryTypeData();

    /**
     * 查询楼盘的类型
     */
    @Override
    public void onIdQueryBuildTypeLoaded(QueryTypeData data) {
        // Stored even when null or empty, but only a non-empty result posts the message that
        // builds the pager.
        typeData = data;
        if (typeData != null && typeData.object != null && !typeData.object.isEmpty()) {
            handler.sendEmptyMessage(1);
        }
    }
}
