/*
 * Sends a request with no body and returns the DescUrl string that DescUrlParser reads from the
 * reply. The handler's executor must be created by the caller before execute.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

class DescUrlTask extends AsyncRequestTask<Void, Void, String> {

	final Session session;
	
	DescUrlTask(ParkingApi owner, RequestHandler<Void, Void, String> handler, Session session) {
		super(handler);
		this.session = session;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		try {
			DescUrlParser parser = new DescUrlParser(this);
			// Only the session head is sent, so the server reply depends only on the endpoint and
			// the session.
			return this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), null),
					parser);
		} catch (ApiException e) {
			// Failure is passed to handleError with code 1, and the task returns null.
			this.handleError(e, 1);
		}
		return null;
	}
	
}
