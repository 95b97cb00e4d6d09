package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a car; only the plate argument carries data, color and style are sent empty.
 */
class AddCarTask extends AsyncRequestTask<Void, Void, Void> {
	final CarManager manager;
	final String plate;
	final Session session;

	AddCarTask(CarManager manager, RequestHandler<Void, Void, Void> handler,
			String plate, Session session) {
		super(handler);
		this.manager = manager;
		this.plate = plate;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			AddCarParser parser = new AddCarParser(this);
			JSONObject jsonObject = new JSONObject();
			try {
				// Color and Style are sent as empty strings.
				jsonObject.put("Color", "");
				jsonObject.put("Style", "");
				// The plate string is sent under the key "VehicleLicensImge"; the key must stay
				// spelled as the server expects.
				jsonObject.put("VehicleLicensImge", plate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return handler.getExecutor().execute(RequestBuilder.buildRequest(
					session.getPackageHead(), jsonObject), parser);
		} catch (ApiException e) {
			// On failure the error is routed to handleError with code 1; the task result is always
			// null anyway.
			handleError(e, 1);
		}
		return null;
	}
}
