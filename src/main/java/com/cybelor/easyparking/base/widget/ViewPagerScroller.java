/*
 * A Scroller swapped into a ViewPager so that every page change animates over one fixed duration,
 * whatever duration ViewPager asks for.
 */
package com.cybelor.easyparking.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    /**
     * Used until install or setDuration sets another value.
     */
    private int duration = 500;
    Context context;

    public ViewPagerScroller(Context context) {
        super(context);
        this.context=context;
    }

    public void install(ViewPager viewpager, int durationImgScroll) {
        // If the field cannot be found or set, the exception is ignored and the pager keeps its
        // own scroller.
        try {
            // 通过反射替换ViewPager的滚动器，以控制切换速度
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            // The field is private in ViewPager, so access checks must be lifted before setting
            // it.
            scroller.setAccessible(true);
            setDuration(durationImgScroll);
            scroller.set(viewpager, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded in favor of the stored one; the four-argument
        // overload below does the same.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
