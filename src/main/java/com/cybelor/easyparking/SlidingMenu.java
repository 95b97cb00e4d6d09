/*
 * Horizontal scroll container whose scroll position stands for the menu state: x of 0 shows the
 * menu and x equal to menuWidth shows the content. openMenu and closeMenu set isOpen and animate
 * to the matching end, onLayout snaps there, and lifting a finger settles at the nearer end. Until
 * setMenuWidth is called the width is 0, so both ends coincide.
 */
package com.cybelor.easyparking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 左侧菜单 + 右侧内容的横向滑动容器：滚动到 0 时菜单打开，滚动到菜单宽度时显示内容。
 */
public class SlidingMenu extends HorizontalScrollView {

    /** 菜单是否打开 */
    public boolean isOpen;

    private int menuWidth;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setMenuWidth(int menuWidth) {
        this.menuWidth = menuWidth;
    }

    public void openMenu() {
        isOpen = true;
        smoothScrollTo(0, 0);
    }

    public void closeMenu() {
        isOpen = false;
        smoothScrollTo(menuWidth, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(isOpen ? 0 : menuWidth, 0);
        }
    }

    /** 手指抬起时停在较近的一侧。 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Example: with menuWidth 864, releasing at scroll 400 opens the menu, while releasing
            // at 432 or more closes it.
            if (getScrollX() < menuWidth / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
