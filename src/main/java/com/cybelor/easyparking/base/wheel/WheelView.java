package com.cybelor.easyparking.base.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.cybelor.easyparking.base.wheeltime.WheelTimeView;

/**
 * The wheel the picker layouts and listeners name; the wheel itself is WheelTimeView.
 */
public class WheelView extends WheelTimeView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
