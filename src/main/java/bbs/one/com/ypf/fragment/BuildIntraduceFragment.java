/*
 * Shows one building's introduction from a BuildDetailData read out of MyApplication's
 * extra-object store under "data". loadImages joins two comma-separated URL fields into images.
 * The ViewPager and its "current/total" counter both read that list. The remark goes into an
 * ExpandableTextView, and the building's interest tags become BrandsData items in a horizontal
 * list. Tapping an image puts the whole list under "datas" and opens ImageBrowseActivity at that
 * image's index.
 */
package bbs.one.com.ypf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import bbs.one.com.ypf.bean.BuildDetailData;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.view.ExpandableTextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BuildIntraduceFragment extends BaseFragment {

    private ViewPager viewPager;
    private TextView numberText;
    private RecyclerView brandsRecycler;
    private ExpandableTextView contentText;


    private BrandsAdapter brandsAdapter;

    private List<BrandsData> brands = new ArrayList<>();
    /**
     * Starts as an empty object, so the null checks below still pass through when no detail was
     * stored.
     */
    private BuildDetailData detail = new BuildDetailData();
    private List<String> images = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_build_intraduce, container, false);
        injectViews(view);
        initData();
        return view;
    }

    private void injectViews(View v) {
        if (MyApplication.getInstance().getExtralObj("data") != null) {
            // Replaced only when the store holds something under "data"; otherwise the empty
            // default stays.
            detail = (BuildDetailData) MyApplication.getInstance().getExtralObj("data");
        }
        // Must run before the pager adapter is attached and the counter is set, because both
        // depend on images.size().
        loadImages();
        viewPager = (ViewPager) v.findViewById(R.id.vp_pager);
        brandsRecycler = (RecyclerView) v.findViewById(R.id.rcv_brands);
        brandsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        brandsRecycler.setItemAnimator(new DefaultItemAnimator());
        numberText = (TextView) v.findViewById(R.id.tv_number);
        contentText = (ExpandableTextView) v.findViewById(R.id.tv_content);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        // With no images the counter reads "1/0".
        numberText.setText("1/" + images.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, and position + 1 is added as ints before the string
                // joins. Example: page index 2 of 5 shows "3/5".
                numberText.setText(position + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Cleared so tags are not doubled when the view is rebuilt.
        brands.clear();
        if (brandsAdapter == null) {
            brandsAdapter = new BrandsAdapter(getActivity(), brands);
        }
        brandsRecycler.setAdapter(brandsAdapter);
        if (detail != null && detail.object != null) {
            if (!TextUtils.isEmpty(detail.object.remark)) {
                contentText.setText(detail.object.remark.toString().trim());
            }
            // The building field is dereferenced here without its own null check.
            if (!TextUtils.isEmpty(detail.object.building.interestTag)) {
                // Example: "a,b,c" gives three tags. String.split drops trailing empty strings,
                // but "a,,b" still yields an empty middle tag.
                String[] tag = detail.object.building.interestTag.split(",");
                for (int i = 0; i < tag.length; i++) {
                    BrandsData brandsData = new BrandsData(tag[i]);
                    brands.add(brandsData);
                }
                brandsAdapter.update(brands);
            }
        }
    }

    private void loadImages() {
        // Emptied first so repeated calls do not duplicate URLs.
        images.clear();
        // Impression-drawing URLs are added before the other field's URLs, so they come first in
        // the pager and in the browser's positions.
        if (detail != null && detail.object != null && !TextUtils.isEmpty(detail.object.impressionDrawingImgArrayMobile)) {
            String[] thumbStrings = detail.object.impressionDrawingImgArrayMobile.split(",");
            for (int i = 0; i < thumbStrings.length; i++) {
                images.add(thumbStrings[i]);
            }

        }
        if (detail != null && detail.object != null && !TextUtils.isEmpty(detail.object.jcvImgArrayMobile)) {
            String[] thumbStrings = detail.object.jcvImgArrayMobile.split(",");
            for (int i = 0; i < thumbStrings.length; i++) {
                images.add(thumbStrings[i]);
            }

        }

    }


    private void initData() {

    }

    /**
     * Each page is a new ImageView returned as its own key, which is why isViewFromObject compares
     * by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page the pager discards, so views do not pile up in the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView view = new ImageView(getActivity());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the URL at the same index the counter and the browser use.
            ImageLoader.getInstance().displayImage(images.get(position).toString(), view, ImageLoaderHelper.getBigImageBgOptions());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ImageBrowseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    // Only the index goes into the Intent; the URL list is handed over through
                    // MyApplication's store under "datas".
                    MyApplication.getInstance().putExtralsObj("datas", images);
                    getActivity().startActivity(intent);
                }
            });
            // The view is added to the container before it is returned, as PagerAdapter expects.
            container.addView(view);
            return view;
        }
    }
}
