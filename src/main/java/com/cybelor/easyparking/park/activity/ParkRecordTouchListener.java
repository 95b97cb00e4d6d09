/*
 * Consumes every touch event on the view it is attached to by returning true, so that view's own
 * touch handling never runs.
 */
package com.cybelor.easyparking.park.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截 ViewPager 的触摸事件，禁止滑动切换页面
 */
class ParkRecordTouchListener implements View.OnTouchListener {
	final ParkRecordActivity activity;

	ParkRecordTouchListener(ParkRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
