/*
 * Clears ErrorDialogUtil's shown flag once the error dialog reports any result, so the next error
 * can open a dialog.
 */
package com.cybelor.easyparking.base;

/**
 * @Title: ErrorDialogCallback.java 
 * @Description: 出错弹出窗口回调
 */
final class ErrorDialogCallback implements DialogHelper.DialogCallback {

	@Override
	public void onResult(int result) {

		ErrorDialogUtil.shown = false;
		
	}

}
