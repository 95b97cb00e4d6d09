/*
 * Fetches one page of shake-activity deals. The start index and page length go into the body as
 * "Start" and "Length", the body is framed with the session head, and the request runs through the
 * executor that ShakeManager.getShakeDeals created. The task returns the parsed list, or null on
 * failure.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ShakeDealInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ShakeDealsTask extends AsyncRequestTask<Void, Void, List<ShakeDealInfo>> {

	/**
	 * Sent unchecked; the code imposes no negative or zero check on either paging value.
	 */
	final int startIndex;
	
	final int length;
	
	final Session session;

	ShakeDealsTask(ShakeManager owner,
			RequestHandler<Void, Void, List<ShakeDealInfo>> handler, int start, int length,
			Session session) {
		super(handler);
		this.startIndex = start;
		this.length = length;
		this.session = session;
	}

	@Override
	protected List<ShakeDealInfo> doInBackground(Void... params) {
		try {
			ShakeDealsParser parser = new ShakeDealsParser(this);
			JSONObject body = new JSONObject();
			try {
				// For the first page of 20 items, Start 0 and Length 20 give the body
				// {"Start":0,"Length":20}; the next page would use Start 20.
				body.put("Start", this.startIndex);
				body.put("Length", this.length);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
			// Sent even if the puts above failed, in which case the body lacks the paging fields.
			return this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), body),
					parser);
		} catch (ApiException e) {
			// handleError receives code 1, and the caller gets a null list.
			this.handleError(e, 1);
		}
		return null;
	}

}
