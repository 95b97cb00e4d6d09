/*
 * Receives the lifecycle calls of an AsyncRequestTask for one screen. It owns the activity's
 * loading dialog, shows it on start and dismisses it on finish, error or cancel. It forwards
 * errors to the activity's own handleError. It also holds the HttpRequestExecutor that subclasses
 * create with createExecutor, so cancel can abort the running request.
 */
package com.cybelor.easyparking.base.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.LoadingDialog;
import com.cybelor.easyparking.base.error.ApiException;

/**
 * 数据处理接口，统一的处理网络访问的结果
 */
public abstract class RequestHandler<Params, Progress, Result> {
	protected Activity activity = null;

	private LoadingDialog progressDialog = null;

	/**
	 * Http请求执行器
	 */
	private HttpRequestExecutor executor;

	/**
	 * Only the BaseFragmentActivity constructor with a flag can turn this off; with the
	 * no-argument constructor it stays true, but there is no dialog to show.
	 */
	private boolean showDialog = true;

	public RequestHandler() {

	}

	public RequestHandler(BaseActivity activity) {
		this.showDialog = true;
		if (activity != null) {
			this.activity = activity;

			progressDialog = activity.createProgressDialog();
		}
	}

	public RequestHandler(BaseFragmentActivity activity) {
		this.showDialog = true;
		if (activity != null) {
			this.activity = activity;

			progressDialog = activity.createProgressDialog();
		}
	}

	public RequestHandler(BaseFragmentActivity activity, boolean showDialog) {
		this.showDialog = showDialog;
		if (activity != null) {
			this.activity = activity;

			progressDialog = activity.createProgressDialog();
		}
	}

	public void createExecutor(String url) {
		executor = new HttpRequestExecutor(url);
	}

	public HttpRequestExecutor getExecutor() {
		return executor;
	}

	public void showProgress() {
		// 如果进度条不为空，则显示进度条
		if (null != progressDialog && showDialog) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				Log.e("SaDataProccessHandler", "Show dialog exception:" + e.toString());
			}
		}
	}

	public void finish() {
		dismissProgress();
	}

	public abstract void onSuccess(Result result);

	public void onProgress(Progress... values) {
		// do nothing
	}

	public void onError(ApiException error) {
		handleError(error);
	}

	/**
	 * Progress is dismissed first. The error is forwarded only while the activity is alive, so an
	 * error arriving after the screen closes is dropped. The two type checks are independent of
	 * each other.
	 */
	public void handleError(ApiException error) {
		dismissProgress();

		if (activity != null && !activity.isFinishing()) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).handleError(error);
			}
			
			if (activity instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) activity).handleError(error);
			}


		}
	}

	public void dismissProgress() {
		// 如果进度框不为空，且正在显示，则取消进度条
		if (null != progressDialog && progressDialog.isShowing()) {
			try {
				progressDialog.cancel();
			} catch (Exception e) {
				Log.e("SaDataProccessHandler", "Cancel dialog exception:" + e.toString());
			}
		}
	}

	/**
	 * executor is set only by createExecutor, so that must have run before this method, which
	 * AsyncRequestTask.onCancelled calls.
	 */
	public void cancel() {
		executor.cancel();

		dismissProgress();
	}

	public Context getContext() {
		return activity;
	}
}
