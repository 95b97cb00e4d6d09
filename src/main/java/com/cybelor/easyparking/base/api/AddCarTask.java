/*
 * Registers a new car from its licence image data. It builds a JSON body, sends it with the
 * session's package head through the handler's executor, and hands the reply to AddCarParser. That
 * parser yields no data.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a car from its licence photo; color and style are sent empty.
 */
class AddCarTask extends AsyncRequestTask<Void, Void, Void> {
	final CarManager manager;
	/**
	 * Image data as passed in by CarManager.addCar; it is put into the body unchanged.
	 */
	final String licenseImageData;
	final Session session;

	AddCarTask(CarManager manager, RequestHandler<Void, Void, Void> handler,
			String licenseImageData, Session session) {
		super(handler);
		this.manager = manager;
		this.licenseImageData = licenseImageData;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			AddCarParser parser = new AddCarParser(this);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Color", "");
				jsonObject.put("Style", "");
				// The key "VehicleLicensImge" must stay spelled as the server expects.
				jsonObject.put("VehicleLicensImge", licenseImageData);
			} catch (JSONException e) {
				// A JSONException is only printed, so the request is still sent with whichever
				// keys were added before the failure.
				e.printStackTrace();
			}
			return handler.getExecutor().execute(RequestBuilder.buildRequest(
					session.getPackageHead(), jsonObject), parser);
		} catch (ApiException e) {
			// After handleError with code 1 the task returns null, which is also what a successful
			// call returns, so the result alone cannot tell the two apart.
			handleError(e, 1);
		}
		return null;
	}
}
