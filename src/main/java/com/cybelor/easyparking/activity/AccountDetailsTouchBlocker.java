/*
 * Blocks every touch on the view it is attached to, because onTouch returns true for each event
 * and so marks it as consumed.
 */
package com.cybelor.easyparking.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏蔽触摸事件监听器
 */
class AccountDetailsTouchBlocker implements View.OnTouchListener {
	final AccountDetailsActivity accountActivity;

	AccountDetailsTouchBlocker(AccountDetailsActivity activity) {
		this.accountActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
