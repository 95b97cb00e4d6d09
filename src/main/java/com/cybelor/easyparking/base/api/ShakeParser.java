/*
 * Maps the body of a shake-once response onto a ShakeInfo bean for ShakeTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.ShakeInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class ShakeParser extends BaseHttpResponseHandler<ShakeInfo> {

	final ShakeTask task;

	ShakeParser(ShakeTask task) {
		super();
		this.task = task;
	}

	@Override
	public ShakeInfo parseContent(Object body) {
		return parseShake(body);
	}

	/**
	 * 解析摇一摇结果对象
	 */
	public ShakeInfo parseShake(Object body) {
		// A non-null body that is not a JSONObject throws ClassCastException here.
		return BeanParser.parseObject(ShakeInfo.class, (JSONObject) body);
	}

}
