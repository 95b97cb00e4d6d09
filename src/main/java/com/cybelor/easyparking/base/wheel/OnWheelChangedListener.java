package com.cybelor.easyparking.base.wheel;

import com.cybelor.easyparking.base.wheeltime.OnWheelTimeChangedListener;
import com.cybelor.easyparking.base.wheeltime.WheelTimeView;

/**
 * The picker's name for OnWheelTimeChangedListener: onChanged receives onValueChanged.
 */
public interface OnWheelChangedListener extends OnWheelTimeChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);

    @Override
    default void onValueChanged(WheelTimeView wheel, int oldValue, int newValue) {
        onChanged((WheelView) wheel, oldValue, newValue);
    }
}
