/*
 * Sends the push token to the server in a JSON body framed with the session head. The task
 * produces no data and returns null whether the request succeeds or fails.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class PushTokenTask extends AsyncRequestTask<Void, Void, Void> {

	final String pushToken;
	
	final Session session;
	
	PushTokenTask(PushManager owner, RequestHandler<Void, Void, Void> handler, 
			String pushToken, Session session) {
		super(handler);
		this.pushToken = pushToken;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			PushTokenParser parser = new PushTokenParser(this);
			JSONObject body = new JSONObject();
			try {
				// A null token is dropped by put, so the body is sent as an empty object.
				body.put("PushToken", this.pushToken);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
			// The executor's result is discarded; success is shown only by the absence of an
			// error.
			this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), body),
					parser);
		} catch (ApiException e) {
			// An ApiException goes to handleError with code 1.
			this.handleError(e, 1);
		}
		return null;
	}
	
}
