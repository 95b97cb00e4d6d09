/*
 * Requests the shake-activity info and returns the parsed ActiveInfo. ShakeManager.getActiveInfo
 * creates the handler's executor before calling execute, and doInBackground depends on that
 * executor already existing.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ActiveInfo;

class ActiveInfoTask extends AsyncRequestTask<Void, Void, ActiveInfo> {

	final Session session;

	ActiveInfoTask(ShakeManager owner, RequestHandler<Void, Void, ActiveInfo> handler,
			Session session) {
		super(handler);
		this.session = session;
	}

	@Override
	protected ActiveInfo doInBackground(Void... params) {
		try {
			ActiveInfoParser parser = new ActiveInfoParser(this);
			// No body is sent, so the request JSON built by RequestBuilder holds only the
			// session's package head.
			return this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), null),
					parser);
		} catch (ApiException e) {
			// A failed request is reported through handleError with code 1, and the task then
			// yields null instead of an ActiveInfo.
			this.handleError(e, 1);
		}
		return null;
	}

}
