/*
 * Holds the head of a response package, an int ErrorCode and a Msg string, and reads or writes
 * them as JSON under those two keys. Output is available either as text through getJsonStr or as a
 * JSONObject.
 */
package com.cybelor.easyparking.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.PackageResponseHead.java <br/>
 * <b>类名称：</b> PackageResponseHead<br/>
 * <b>类描述：</b>响应包头部信息<br/>
 */
public class PackageResponseHead {

	/**
	 * Starts at -1 and keeps that value whenever the JSON constructor cannot read ErrorCode.
	 */
	private int mErrorCode = -1;
	private String mMsg = "";

	public PackageResponseHead() {
	}

	public PackageResponseHead(int mErrorCode, String mMsg) {
		this.mErrorCode = mErrorCode;
		this.mMsg = mMsg;
	}

	/**
	 * ErrorCode is read first, so if it is missing or not a number, both fields keep their
	 * defaults of -1 and an empty string. If only Msg is missing, the code is set and the message
	 * stays empty.
	 */
	public PackageResponseHead(JSONObject headJson) {
		try {
			this.mErrorCode = headJson.getInt("ErrorCode");
			this.mMsg = headJson.getString("Msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getJsonStr() {
		JSONObject headJson = new JSONObject();
		try {
			headJson.put("ErrorCode", mErrorCode);
			headJson.put("Msg", mMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headJson.toString();
	}

	public JSONObject getJsonObject() {
		JSONObject headJson = new JSONObject();
		try {
			headJson.put("ErrorCode", mErrorCode);
			headJson.put("Msg", mMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headJson;
	}

	public int getmErrorCode() {
		return mErrorCode;
	}

	public void setmErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
	}

	public String getmMsg() {
		return mMsg;
	}

	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}

}
