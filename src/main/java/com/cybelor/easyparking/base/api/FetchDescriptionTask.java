/*
 * Sends the requested type in a JSON body under the session head. It returns the description
 * string the callback reads, or null after an API error.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class FetchDescriptionTask extends AsyncRequestTask<Void, Void, String> {

	final AccountService service;
	/**
	 * Sent as the Type field to choose which text the server returns.
	 */
	final int type;
	final Session session;

	FetchDescriptionTask(AccountService service, RequestHandler<Void, Void, String> handler, int type, Session session) {
		super(handler);
		this.service = service;
		this.type = type;
		this.session = session;
	}

	@Override
	protected String doInBackground(Void... params) {
		return runRequest(params);
	}

	protected String runRequest(Void... params) {
		try {
			JSONObject body = new JSONObject();
			// The try is needed because put declares JSONException. On failure the body stays
			// empty but the request is still sent.
			try {
				body.put("Type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			FetchDescriptionCallback callback = new FetchDescriptionCallback(this);
			// The executor set up by AccountService.fetchDescription returns the callback's parsed
			// string, which becomes the task result.
			return handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// Failures go to handleError with code 1, and the result is null.
			handleError(e, 1);
			return null;
		}
	}

}
