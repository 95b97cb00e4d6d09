/*
 * Keeps a MyImgScroll's indicator row in step with the selected page, moving the selected drawable
 * from the previously highlighted item to the new one.
 */
package com.cybelor.easyparking.base.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MyImgScroll scroll;
    final LinearLayout indicatorLayout;
    final int itemId;
    final int normalRes;
    final int selectedRes;

    PageChangeListener(MyImgScroll scroll, LinearLayout indicatorLayout, int ivNavigatorId,
            int drawableResNormal, int drawableResSelect) {
        this.scroll = scroll;
        this.indicatorLayout = indicatorLayout;
        itemId = ivNavigatorId;
        normalRes = drawableResNormal;
        selectedRes = drawableResSelect;
    }

    @Override
    public void onPageSelected(int position) {

        // Reduces the pager position to a view index, e.g. position 7 with 3 views gives 1; the
        // row holds one item per view, so the index is valid there.
        scroll.currentIndex = position % scroll.views.size();
        View view = indicatorLayout
                .getChildAt(scroll.previousIndex).findViewById(itemId);
        view.setBackgroundResource(normalRes);

        view = indicatorLayout.getChildAt(scroll.currentIndex)
                .findViewById(itemId);
        view.setBackgroundResource(selectedRes);
        // Remembered for the next selection so only the old highlight needs resetting.
        scroll.previousIndex = scroll.currentIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
