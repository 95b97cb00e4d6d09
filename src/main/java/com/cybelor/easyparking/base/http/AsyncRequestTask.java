/*
 * Connects an AsyncTask to a RequestHandler. The handler shows progress before the background work
 * and receives progress updates. After completion it gets either onSuccess followed by finish, or
 * onError. Subclasses record a failure with handleError during doInBackground, and onPostExecute
 * chooses the path by whether an error was recorded.
 */
package com.cybelor.easyparking.base.http;

import android.os.AsyncTask;

import com.cybelor.easyparking.base.error.ApiException;

/**
 * 异步请求封装，使用handler作为状态处理接口，并在进行异步请求的时候，自动的调用handler的对应方法以改变控件状态
 */
public abstract class AsyncRequestTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	protected RequestHandler<Params, Progress, Result> handler;

	public AsyncRequestTask(RequestHandler<Params, Progress, Result> handler) {
		this.handler = handler;
	}

	private ApiException error = null;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		handler.showProgress();
	}

	@Override
	protected void onProgressUpdate(Progress... values) {
		super.onProgressUpdate(values);
		
		handler.onProgress(values);
	}
	
	/**
	 * For errors with status 10001, the message is replaced by the caller's string resource,
	 * resolved through the handler's context.
	 */
	protected void handleError(ApiException error, int defaultErrorRes){
		if (error != null && error.getErrorInfo().getStatus() == 10001) {
            error.setErrorMessage(handler.getContext().getString(defaultErrorRes));
        }
		this.error = error;
	}

	@Override
	protected void onPostExecute(Result result) {
		if (error == null) {
			handler.onSuccess(result);
			handler.finish();
		} else {
			handler.onError(error);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		handler.cancel();
	}
}
