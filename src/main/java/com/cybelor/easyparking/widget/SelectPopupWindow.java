/*
 * Builds the whole popup once, in the constructor. The class listens to clicks on its own image
 * and dismisses on any tap there. showAtLocation only forwards to the inner PopupWindow.
 */
package com.cybelor.easyparking.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 示例图弹窗：占满屏宽显示给定的示例图片，点击图片或窗外关闭。
 */
public class SelectPopupWindow implements View.OnClickListener {

    private final PopupWindow window;

    public SelectPopupWindow(Activity context, int drawableRes) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        // Lets the image height follow the picture's proportions at full width.
        image.setAdjustViewBounds(true);
        image.setOnClickListener(this);
        layout.addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The last argument makes the window focusable.
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // Half-transparent black. A background drawable is needed for the outside-touch setting to
        // dismiss the window.
        window.setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
