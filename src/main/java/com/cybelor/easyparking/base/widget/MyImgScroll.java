/*
 * A ViewPager that shows a list of views as pages, can wrap around endlessly, turns pages on a
 * timer and pauses while touched. setup stores the views, builds one indicator item per view,
 * installs a slower page scroller and starts the timer. AutoScrollTask and UiScrollTask advance
 * the page on the UI thread, and ImageScrollTouchListener stops and restarts the timer.
 * PageChangeListener maps the pager position back to a view index and moves the indicator
 * highlight. The package-visible fields are read and written by those helper classes.
 */
package com.cybelor.easyparking.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Timer;

/**
 * ImgScroll 是一个带导航的自动轮转，带触摸暂停的类，如果只有一个View不进行轮转
 * 
 */
public class MyImgScroll extends ViewPager {
    Activity activity = null;
    /**
     * Milliseconds between automatic page turns; 0 disables auto-scrolling.
     */
    int scrollInterval = 0;
    boolean loop = true;
    Timer autoScrollTimer;
    /**
     * Indicator index currently highlighted; starts at 0 to match the first item marked selected
     * in initIndicator.
     */
    int previousIndex = 0;
    /**
     * Index into views, derived as pager position modulo the view count.
     */
    int currentIndex = 0;
    List<View> views;

    public MyImgScroll(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 建立轮转，同时创建导航<br>
     * 创建导航时<br>
     * 1.为每个View添加一个导航项，并把第一项设置为选中状态图片<br>
     * 2.注册了OnTouchListener，用于控制触摸停止进行轮播<br>
     * 
     * @param activity Activity
     * @param views List<View>
     * @param scrollInterval int
     * @param loop boolean
     * @param indicatorLayout LinearLayout
     * @param lltRadioId
     * @param ivNavigatorId
     * @param drawableResSelect
     * @param drawableResNormal
     */
    public void setup(Activity activity, List<View> views, int scrollInterval,
            boolean loop, LinearLayout indicatorLayout, int lltRadioId, int ivNavigatorId,
            int drawableResSelect, int drawableResNormal) {
        this.activity = activity;
        this.views = views;
        this.scrollInterval = scrollInterval;
        this.loop = loop;

        initIndicator(indicatorLayout, lltRadioId, ivNavigatorId, drawableResSelect,
                drawableResNormal);
        setAdapter(new ImagePagerAdapter());

        // Auto-scrolling needs a nonzero interval, as Timer rejects a period of 0, and more than
        // one view. The 700 ms scroller gives automatic and manual page turns that fixed animation
        // time.
        if (scrollInterval != 0 && views.size() > 1) {
            ViewPagerScroller scroller = new ViewPagerScroller(activity);
            scroller.install(this, 700);
            startAutoScroll();
            setOnTouchListener(new ImageScrollTouchListener(this));
        }

        if (this.views.size() > 1) {
            setCurrentItem(0);
        }
    }

    private void initIndicator(LinearLayout indicatorLayout, int lltRadioId,
            int ivNavigatorId, int drawableResSelect, int drawableResNormal) {
        // Skipped for a null layout or an empty list; then no page listener is registered and
        // currentIndex stays 0.
        if (indicatorLayout != null && views.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            indicatorLayout.removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                // One inflated item per view; attachToRoot false plus addView keeps the layout
                // params from the parent.
                indicatorLayout.addView(inflater.inflate(lltRadioId, indicatorLayout, false));
            }
            View view = indicatorLayout.getChildAt(0).findViewById(
                    ivNavigatorId);
            // Only the first item starts selected; PageChangeListener moves the highlight
            // afterwards.
            view.setBackgroundResource(drawableResSelect);
            setOnPageChangeListener(new PageChangeListener(this, indicatorLayout,
                    ivNavigatorId, drawableResNormal, drawableResSelect));
        }
    }

    public int getCurIndex() {
        return currentIndex;
    }

    /**
     * 如何使自定义滑动进行暂停使用
     * 
     */
    public void stopAutoScroll() {
        // A cancelled Timer cannot be reused, so it is dropped and startAutoScroll creates a new
        // one.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    /**
     * 如何使自定义滑动进行滚动使用
     */
    public void startAutoScroll() {

        // Any timer still held in the field is replaced without being cancelled; the first turn
        // comes after one interval, then one per interval.
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new AutoScrollTask(this), scrollInterval,
                scrollInterval);
    }

    /**
     * 得到当前显示内容
     * 
     * @return
     */
    public Drawable getCurDrawable() {
        // Assumes every view is an ImageView; the cast fails otherwise.
        return ((ImageView) views.get(currentIndex)).getDrawable();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            // One view gives one page; with loop the count is Integer.MAX_VALUE and positions are
            // mapped back by modulo, e.g. 3 views at position 7 shows view 1.
            return views.size() == 1 ? views.size() : loop ? Integer.MAX_VALUE
                    : views.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // With no views there is no page object to return.
            if (views.size() == 0) {
                Log.e("MyImgScroll", "mListViews.size() is zero!");

                return null;
            } else {
                // Once every view is attached, the one for this position is pulled out before
                // being re-added.
                if (container.getChildCount() == views.size()) {
                    container.removeView(views.get(position
                            % views.size()));
                }
                // A view can have only one parent, so it is detached from wherever it sits before
                // being added.
                ViewGroup p = (ViewGroup) views.get(position % views.size())
                        .getParent();
                if (p != null) {
                    p.removeView(views.get(position % views.size()));
                }

                container.addView(
                        views.get(position % views.size()), 0);

                // The view itself is the page key, which is why isViewFromObject compares by
                // identity.
                return views.get(position % views.size());
            }
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Pages are never removed here; instantiateItem detaches and re-adds them instead, letting
         * the same few views serve unlimited positions.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
