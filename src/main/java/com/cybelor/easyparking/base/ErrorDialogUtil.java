/*
 * Shows at most one error dialog at a time, choosing its text from an ApiException. The static
 * shown flag is raised before the dialog opens. It is lowered only when DialogHelper reports a
 * result to ErrorDialogCallback, so calls that arrive while a dialog is up are dropped rather than
 * queued.
 */
package com.cybelor.easyparking.base;

import android.app.Activity;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.error.ApiException;

/**
 * @Title: ErrorDialogUtil.java
 * @Description: 统一错误提示工具类
 */
public class ErrorDialogUtil {
	
	/**
	 * 出错提示框是否已经开启
	 */
	static boolean shown = false;
	
	/**
	 * 统一的错误码提示
	 * 
	 * @param error 错误码
	 */
	public static void showError(Activity activity, ApiException error) {
		
		// While a dialog is already open, the call returns at once and this error is never shown.
		if (shown == false) {
			// DialogHelper shows nothing for a finishing activity, so no callback would clear it.
			shown = !activity.isFinishing();
			
			String message;
			if (null == error) {
				message = activity.getResources().getString(R.string.err_msg_unkown);
			} else if (error.getErrorInfo().getStatus() ==  1) {
				message = error.getErrorMessage();
			} else {
				// Otherwise the code picks a localized string. The codes come from
				// HttpRequestExecutor.handleException and the response parser; for example, a
				// SocketTimeoutException becomes 4000009 and shows err_msg_socket_timeout. Any
				// code not listed falls through to the unknown-error text.
				switch (error.getErrorCode()) {
				case 4000000:
					message = activity.getResources().getString(R.string.err_msg_http);
					break;
				case 400007:
					message = activity.getResources().getString(R.string.err_msg_client_protocl);
					break;
				case 4000001:
					message = activity.getResources().getString(R.string.err_msg_server_notfound);
					break;
				case 4000002:
					message = activity.getResources().getString(R.string.err_msg_http_timeout);
					break;
				case 400004:
					message = activity.getResources().getString(R.string.err_msg_fobidden);
					break;
				case 400003:
					message = activity.getResources().getString(R.string.err_msg_internet_server);
					break;
				case 400006:
					message = activity.getResources().getString(R.string.err_msg_notfound);
					break;
				case 4000009:
					message = activity.getResources().getString(R.string.err_msg_socket_timeout);
					break;
				case 400005:
					message = activity.getResources().getString(R.string.err_msg_unavailable);
					break;
				case 3000000:
					message = activity.getResources().getString(R.string.err_msg_json);
					break;
				case 600000:
					message = activity.getResources().getString(R.string.err_msg_download);
					break;
				case 700000:
					message = activity.getResources().getString(R.string.err_msg_network);
					break;
				case 400008:
					message = activity.getResources().getString(R.string.err_msg_url);
					break;
				case 1000000:
				default:
					message = activity.getResources().getString(R.string.err_msg_unkown);
					break;
				}
			}
			
			// The ErrorDialogCallback passed here is the only thing that resets shown, so a dialog
			// shown without it would block every later error.
			DialogHelper.showDialog(activity, 3,
					activity.getResources().getString(R.string.error),
					message, new ErrorDialogCallback());
		}
		
	}
	
}
