/*
 * Sends a location and its address parts to the server and returns the parsed ParkingTips. Every
 * value is captured at construction and written into one JSON body in doInBackground, then framed
 * with the session head by RequestBuilder. The handler's executor must already exist when the task
 * runs.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ParkingTips;

import org.json.JSONException;
import org.json.JSONObject;

class ParkingTipsTask extends AsyncRequestTask<Void, Void, ParkingTips> {

	final double latitude;
	
	final double longitude;
	
	/**
	 * Sent as "Radius" alongside the coordinates; the code applies no unit or range check.
	 */
	final double radius;
	
	/**
	 * This and the address fields below are optional in effect: org.json's put with a null value
	 * removes the key, so a null field is left out of the body.
	 */
	final String addressStr;
	
	final String remark;
	
	final String country;
	
	final String province;
	
	final String city;
	
	final String district;
	
	final String detail;
	
	final Session session;
	
	/**
	 * owner is taken but not stored; only the handler, the location values and the session are
	 * kept.
	 */
	ParkingTipsTask(ParkingApi owner, RequestHandler<Void, Void, ParkingTips> handler, 
			double latitude, double longitude, double radius, String addressStr, String remark, String country,
			String province, String city, String district, String detail, Session session) {
		super(handler);
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addressStr = addressStr;
		this.remark = remark;
		this.country = country;
		this.province = province;
		this.city = city;
		this.district = district;
		this.detail = detail;
		this.session = session;
	}

	@Override
	protected ParkingTips doInBackground(Void... params) {
		try {
			ParkingTipsParser parser = new ParkingTipsParser(this);
			JSONObject body = new JSONObject();
			try {
				// put(String, double) throws JSONException for NaN or infinite values. All puts
				// share one try block, so if the latitude is NaN, no later field is added and the
				// request is sent with an empty body.
				body.put("Latitude", this.latitude);
				// The key is spelled "Lontitude", and that exact string is the field name the
				// request carries.
				body.put("Lontitude", this.longitude);
				body.put("Radius", this.radius);
				body.put("AddressStr", this.addressStr);
				body.put("Remark", this.remark);
				body.put("Country", this.country);
				body.put("Province", this.province);
				body.put("City", this.city);
				body.put("District", this.district);
				body.put("Detail", this.detail);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
			// The request is sent even when building the body failed partway.
			return this.handler.getExecutor().execute(
					RequestBuilder.buildRequest(session.getPackageHead(), body),
					parser);
		} catch (ApiException e) {
			// Errors go to handleError with code 1, and the task returns null.
			this.handleError(e, 1);
		}
		return null;
	}

}
