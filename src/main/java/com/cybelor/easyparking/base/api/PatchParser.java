/*
 * Converts the response for the patch request into a PatchInfo bean for PatchTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.PatchInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class PatchParser extends BaseHttpResponseHandler<PatchInfo> {
	final PatchTask task;

	PatchParser(PatchTask task) {
		this.task = task;
	}

	@Override
	public PatchInfo parseContent(Object json) {
		return parsePatchInfo(json);
	}

	public PatchInfo parsePatchInfo(Object json) {
		// The cast requires the content to be a JSONObject; any other type throws
		// ClassCastException.
		return BeanParser.parseObject(PatchInfo.class, (JSONObject) json);
	}

}
