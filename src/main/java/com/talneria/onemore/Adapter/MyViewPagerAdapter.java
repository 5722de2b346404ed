/*
 * Serves a fixed list of ImageViews as ViewPager pages. Each page's key object is the view itself:
 * it is added to the container when the page is created and removed when the page is destroyed.
 */
package com.talneria.onemore.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pages of the guide screen: one given ImageView per page.
 */
public class MyViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> views;

    public MyViewPagerAdapter(ArrayList<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = views.get(position);
        // Adding the view directly only works if it has no parent; destroyItem removes it when the
        // pager drops the page.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
