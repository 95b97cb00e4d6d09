/*
 * Removes a car in the background. It puts the car's pid into a JSON body and sends it with the
 * session's package head through the handler's executor. DeleteCarParser reads the reply and
 * returns no data.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one car, identified by its pid.
 */
class DeleteCarTask extends AsyncRequestTask<Void, Void, Void> {
	final CarManager manager;
	final String carPid;
	final Session session;

	DeleteCarTask(CarManager manager, RequestHandler<Void, Void, Void> handler,
			String carPid, Session session) {
		super(handler);
		this.manager = manager;
		this.carPid = carPid;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			DeleteCarParser parser = new DeleteCarParser(this);
			JSONObject jsonObject = new JSONObject();
			try {
				// The server identifies the car by the CarPid key; a null carPid is stored by
				// JSONObject as a removed key.
				jsonObject.put("CarPid", carPid);
			} catch (JSONException e) {
				// The failure is only printed and the request is still sent.
				e.printStackTrace();
			}
			return handler.getExecutor().execute(RequestBuilder.buildRequest(
					session.getPackageHead(), jsonObject), parser);
		} catch (ApiException e) {
			// After handleError with code 1 the task returns null, the same value a successful
			// delete returns.
			handleError(e, 1);
		}
		return null;
	}
}
