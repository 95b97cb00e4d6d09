package com.cybelor.easyparking.base.wheeltime;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelTimeScrollListener {
	/**
	 * Callback method invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollStarted(WheelTimeView wheel);
	/**
	 * Callback method invoked when scrolling finished.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollFinished(WheelTimeView wheel);
}
