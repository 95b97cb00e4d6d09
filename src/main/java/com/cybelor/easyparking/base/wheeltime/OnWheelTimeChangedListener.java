package com.cybelor.easyparking.base.wheeltime;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelTimeChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * 
     * @param wheel
     *            the wheel view whose state has changed
     * @param oldValue
     *            the old value of current item
     * @param newValue
     *            the new value of current item
     */
    void onValueChanged(WheelTimeView wheel, int oldValue, int newValue);
}
