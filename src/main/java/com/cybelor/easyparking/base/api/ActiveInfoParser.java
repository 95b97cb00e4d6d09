/*
 * Turns the JSON body of the shake-activity response into an ActiveInfo bean. An instance is built
 * by ActiveInfoTask and handed to the executor as the handler for that request.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.ActiveInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class ActiveInfoParser extends BaseHttpResponseHandler<ActiveInfo> {

	final ActiveInfoTask task;

	ActiveInfoParser(ActiveInfoTask task) {
		super();
		this.task = task;
	}

	@Override
	public ActiveInfo parseContent(Object body) {
		return parseActiveInfo(body);
	}
	
	/**
	 * 解析 摇一摇活动信息 对象
	 */
	public ActiveInfo parseActiveInfo(Object body) {
		// The cast assumes the body is a JSONObject; a non-null body of any other type throws
		// ClassCastException.
		return BeanParser.parseObject(ActiveInfo.class, (JSONObject) body);
	}
	
}
