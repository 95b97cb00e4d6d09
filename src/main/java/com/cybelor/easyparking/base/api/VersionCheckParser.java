/*
 * Converts the version-check response into a VersionInfo bean for VersionCheckTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.VersionInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class VersionCheckParser extends BaseHttpResponseHandler<VersionInfo> {
	final VersionCheckTask task;

	VersionCheckParser(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public VersionInfo parseContent(Object json) {
		return parseVersionInfo(json);
	}

	public VersionInfo parseVersionInfo(Object json) {
		// The cast requires the content to be a JSONObject; anything else throws
		// ClassCastException before BeanParser runs.
		return BeanParser.parseObject(VersionInfo.class, (JSONObject) json);
	}

}
