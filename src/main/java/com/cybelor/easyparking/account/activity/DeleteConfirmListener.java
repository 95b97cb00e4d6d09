/*
 * Answers the unbind confirmation dialog: only the positive button starts the unbind request, and
 * any other value of which does nothing.
 */
package com.cybelor.easyparking.account.activity;

import android.content.DialogInterface;

import com.cybelor.easyparking.base.DialogHelper;

class DeleteConfirmListener implements DialogHelper.DialogCallback {
	final AccountBindingActivity activity;

	DeleteConfirmListener(final AccountBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			// 执行删除请求
			activity.unbindAccount();
		}
	}

}
