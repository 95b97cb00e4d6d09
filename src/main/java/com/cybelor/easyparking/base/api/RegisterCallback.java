/*
 * Maps the registration reply object onto a UserInfo through BeanParser. The content must be a
 * JSONObject, or the cast fails with ClassCastException.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class RegisterCallback extends BaseHttpResponseHandler<UserInfo> {

	final RegisterTask task;

	RegisterCallback(RegisterTask task) {
		this.task = task;
	}

	@Override
	public UserInfo parseContent(Object content) {
		return BeanParser.parseObject(UserInfo.class, (JSONObject) content);
	}

}
