package com.cybelor.easyparking.base.wheel;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollStarted(WheelView wheel);
	/**
	 * Callback method invoked when scrolling finished.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollFinished(WheelView wheel);
}
