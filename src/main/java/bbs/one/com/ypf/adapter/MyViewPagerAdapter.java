/*
 * Pages through a fixed list of ready-made views, with each page's key object being the view
 * itself. instantiateItem adds that view to the container, and destroyItem removes it. A null list
 * counts as zero pages.
 */
package bbs.one.com.ypf.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public MyViewPagerAdapter(List<View> pages){
        this.pages=pages;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so each page view must not already be attached
        // elsewhere when it is added here.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
