/*
 * Sends a request with no body for a list of strings and passes the reply to StringListCallback,
 * which serves as the response handler. The executor is read from the handler, so whoever starts
 * this task must have created it first.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import java.util.List;

/**
 * 字符串列表请求异步线程
 */
class StringListTask extends AsyncRequestTask<Void, Void, List<String>> {

	final Session session;

	StringListTask(AccountApi owner, RequestHandler<Void, Void, List<String>> handler,
			Session session) {
		super(handler);
		this.session = session;
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		try {
			StringListCallback callback = new StringListCallback(this);
			// The envelope holds only the session head because the body is null.
			return this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), null),
					callback);
		} catch (ApiException e) {
			// On failure, handleError receives code 1, and the list result is null.
			this.handleError(e, 1);
		}
		return null;
	}

}
