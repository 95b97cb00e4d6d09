/*
 * Pulls the single DescUrl string out of a response body for DescUrlTask's request.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.util.JsonFieldReader;

import org.json.JSONObject;

class DescUrlParser extends BaseHttpResponseHandler<String> {

	final DescUrlTask task;
	
	DescUrlParser(DescUrlTask task) {
		super();
		this.task = task;
	}

	@Override
	public String parseContent(Object body) {
		return parseDescUrl(body);
	}
	
	public String parseDescUrl(Object body) {
		// The body must be a JSONObject; "" is passed to readString together with the "DescUrl"
		// key.
		return JsonFieldReader.readString((JSONObject) body, "DescUrl", "");
	}
	
}
