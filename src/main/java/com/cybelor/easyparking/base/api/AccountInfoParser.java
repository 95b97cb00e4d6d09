/*
 * Converts the account-info response into a ParkingAccountInfo bean. AccountInfoTask creates one
 * parser per request and passes it to the handler's executor together with the request.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.ParkingAccountInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class AccountInfoParser extends BaseHttpResponseHandler<ParkingAccountInfo> {
	final AccountInfoTask task;

	AccountInfoParser(AccountInfoTask task) {
		this.task = task;
	}

	@Override
	public ParkingAccountInfo parseContent(Object json) {
		return parseAccountInfo(json);
	}

	public ParkingAccountInfo parseAccountInfo(Object json) {
		// The cast requires the response content to be a JSONObject; any other type throws
		// ClassCastException here.
		return BeanParser.parseObject(ParkingAccountInfo.class, (JSONObject) json);
	}
}
