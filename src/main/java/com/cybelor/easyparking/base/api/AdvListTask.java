/*
 * Fetches the advertisement list for one type. The type is wrapped in a small JSON body, framed
 * with the session head, and sent through the executor that ShakeManager.getAdvs created on the
 * handler. The task returns the parsed list, or null when the request fails.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.AdvInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdvListTask extends AsyncRequestTask<Void, Void, List<AdvInfo>> {

	/**
	 * Sent unchanged as the "Type" field of the request body.
	 */
	final int type;
	
	final Session session;

	AdvListTask(ShakeManager owner,
			RequestHandler<Void, Void, List<AdvInfo>> handler, int type,
			Session session) {
		super(handler);
		this.type = type;
		this.session = session;
	}

	@Override
	protected List<AdvInfo> doInBackground(Void... params) {
		try {
			AdvListParser parser = new AdvListParser(this);
			JSONObject body = new JSONObject();
			try {
				// If put throws, the exception is only printed and the request still goes out,
				// without the Type field.
				body.put("Type", type);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
			return this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), body),
					parser);
		} catch (ApiException e) {
			// ApiException goes to handleError with code 1, so callers see a null result rather
			// than an exception.
			this.handleError(e, 1);
		}
		return null;
	}

}
