/*
 * Performs one shake request with no body and returns the parsed ShakeInfo. ShakeManager.shakeOnce
 * creates the handler's executor before calling execute.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ShakeInfo;

class ShakeTask extends AsyncRequestTask<Void, Void, ShakeInfo> {

	final Session session;

	ShakeTask(ShakeManager owner, RequestHandler<Void, Void, ShakeInfo> handler,
			Session session) {
		super(handler);
		this.session = session;
	}

	@Override
	protected ShakeInfo doInBackground(Void... params) {
		try {
			ShakeParser parser = new ShakeParser(this);
			// Only the session head is sent, because the body passed to buildRequest is null.
			return this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), null),
					parser);
		} catch (ApiException e) {
			// On ApiException, handleError gets code 1, and the task returns null.
			this.handleError(e, 1);
		}
		return null;
	}

}
