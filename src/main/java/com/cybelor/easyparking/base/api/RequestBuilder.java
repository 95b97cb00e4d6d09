/*
 * Wraps a message body in the protocol envelope with "Head" and "Body" keys, and every request
 * task here uses it.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.bean.PackageHead;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为消息的Body创建一个JSON消息对象
 */
public class RequestBuilder {

	/**
	 * 创建一个符合协议格式的json对象
	 */
	public static JSONObject buildRequest(PackageHead head, JSONObject body) {
		JSONObject request = new JSONObject();
		try {
			// A null head fails here with NullPointerException, which the JSONException catch does
			// not handle.
			request.put("Head", head.getJsonObject());
			// org.json removes the key when the value is null, so tasks that pass null send JSON
			// with only "Head".
			request.put("Body", body);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
		return request;
	}
}
