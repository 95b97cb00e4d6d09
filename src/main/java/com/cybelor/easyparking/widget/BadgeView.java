/*
 * The constructor moves the target into a new FrameLayout in the same slot of the parent, then
 * stacks the badge over it. applyLayout turns the grid position and the offsets into FrameLayout
 * gravity and margins, and each setter calls it again. The badge owns its GradientDrawable, so
 * changing the colour only touches that drawable.
 */
package com.cybelor.easyparking.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 消息气泡：贴在目标视图上的数字角标，show() 前不显示。
 * 位置按九宫格编号：1 左上、2 上中、3 右上、4 左中、5 正中、6 右中、7 左下、8 下中、9 右下。
 */
public class BadgeView extends TextView {

    private final GradientDrawable badgeBackground = new GradientDrawable();

    /**
     * Default 3 is the top-right cell.
     */
    private int position = 3;

    private int offsetX;

    private int offsetY;

    public BadgeView(Context context, View target) {
        super(context);
        // The corner radius and side padding are given in dp and scaled by density. At density 2
        // the radius is 16 px and the padding 8 px.
        float density = context.getResources().getDisplayMetrics().density;
        badgeBackground.setCornerRadius(8 * density);
        setBackground(badgeBackground);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setVisibility(View.GONE);
        attachTo(target);
    }

    /** 用一个 FrameLayout 包住目标视图，气泡叠在其上 */
    private void attachTo(View target) {
        // If the target has no parent yet, the frame is built but left unattached.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame = new FrameLayout(getContext());
        if (null != parent) {
            // The index and layout params are read before the target is removed, so the frame
            // takes exactly the target's slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, params);
        }
        frame.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The badge is added after the target so it is drawn on top. applyLayout needs this call
        // first, because it casts the badge's params to FrameLayout params.
        frame.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyLayout();
    }

    private void applyLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Position 6 gives row 1 and column 2, so the gravity is CENTER_VERTICAL | RIGHT.
        int row = (position - 1) / 3;
        int column = (position - 1) % 3;
        int vertical = (row == 0) ? Gravity.TOP : (row == 1) ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        int horizontal = (column == 0) ? Gravity.LEFT
                : (column == 1) ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
        params.gravity = vertical | horizontal;
        // The same offset goes on opposite sides, so it takes effect on whichever edge the gravity
        // pins to.
        params.setMargins(offsetX, offsetY, offsetX, offsetY);
        setLayoutParams(params);
    }

    /** @param position 九宫格编号 1-9 */
    public void setBadgePosition(int position) {
        // Out-of-range values are clamped, so 0 becomes 1 and 12 becomes 9.
        this.position = Math.max(1, Math.min(9, position));
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        badgeBackground.setColor(color);
        invalidate();
    }

    /** 与目标视图边缘的距离（像素） */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        applyLayout();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
