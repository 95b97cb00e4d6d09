/*
 * Fetches one page of deals in the background. The start, length and type values go into a JSON
 * body. That body is sent with the session's package head through the handler's executor, and
 * DealListParser reads the reply.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.DealInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DealListTask extends AsyncRequestTask<Void, Void, List<DealInfo>> {
	final AccountApi manager;
	/**
	 * Sent as Start; with length it selects the page, for example start 20 and length 10 ask for
	 * the entries after the first 20.
	 */
	final int start;
	final int length;
	/**
	 * Passed through unchanged as the Type field.
	 */
	final int type;
	final Session session;

	DealListTask(AccountApi manager,
			RequestHandler<Void, Void, List<DealInfo>> handler, int start,
			int length, int type, Session session) {
		super(handler);
		this.manager = manager;
		this.start = start;
		this.length = length;
		this.type = type;
		this.session = session;
	}

	@Override
	protected List<DealInfo> doInBackground(Void... params) {
		try {
			DealListParser parser = new DealListParser(this);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Start", start);
				jsonObject.put("Length", length);
				jsonObject.put("Type", type);
			} catch (JSONException e) {
				// A JSONException is only printed and the request is still sent, possibly without
				// some of the paging fields.
				e.printStackTrace();
			}
			return handler.getExecutor().execute(RequestBuilder.buildRequest(
					session.getPackageHead(), jsonObject), parser);
		} catch (ApiException e) {
			// Errors go to handleError with code 1, and the task returns null instead of a list.
			handleError(e, 1);
		}
		return null;
	}
}
