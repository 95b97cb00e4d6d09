/*
 * Reads the Description field of the reply object as the task's String result. The cast to
 * JSONObject throws ClassCastException for any other content.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.util.JsonFieldReader;

import org.json.JSONObject;

class FetchDescriptionCallback extends BaseHttpResponseHandler<String> {

	final FetchDescriptionTask task;

	FetchDescriptionCallback(FetchDescriptionTask task) {
		this.task = task;
	}

	@Override
	public String parseContent(Object content) {
		return JsonFieldReader.readString((JSONObject) content, "Description", "");
	}

}
