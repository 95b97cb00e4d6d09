/*
 * Pages over a fixed list of views built in advance. instantiateItem adds the view at the given
 * position to the container and returns that same view as the page key. isViewFromObject therefore
 * compares by identity, and destroyItem removes that view again. The list is kept by reference, so
 * the page count follows its current size.
 */
package com.cybelor.easyparking.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    // 获得size
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    // 销毁Item
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    // 实例化Item
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page must be removed by destroyItem before it is
        // added again.
        container.addView(views.get(position));
        return views.get(position);
    }

}
