/*
 * Represents the head of a request package as five strings and converts it to and from JSON under
 * the keys ClientType, ClientSID, UserPid, UserToken and ClientVersion. The defaults are a client
 * type of "3", version "1.1" and empty strings for the rest, so the no-argument constructor yields
 * a complete head whose user id and token setters can fill later. getJsonStr and getJsonObject
 * build the same object, one returned as text and one as a JSONObject.
 */
package com.cybelor.easyparking.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.PackageHead.java <br/>
 * <b>类名称：</b> PackageHead<br/>
 * <b>类描述：</b>请求包头部信息<br/>
 */

public class PackageHead {

	private String mClientType = "3"; // 客户端类型

	private String mClientSID = "";

	private String mUserPid = "";

	private String mUserToken = "";

	private String mClientVersion = "1.1";

	public PackageHead() {
	}

	public PackageHead(String mClientType, String mClientSID, String mUserPid,
			String mUserToken, String mClientVersion) {
		this.mClientType = mClientType;
		this.mClientSID = mClientSID;
		this.mUserPid = mUserPid;
		this.mUserToken = mUserToken;
		this.mClientVersion = mClientVersion;
	}

	/**
	 * Keys are read in order, and a missing key throws at that point, so fields before it take
	 * their JSON values while the rest keep their defaults. For example, JSON without UserPid sets
	 * only ClientType and ClientSID. The exception is only printed.
	 */
	public PackageHead(JSONObject headJson) {
		try {
			this.mClientType = headJson.getString("ClientType");
			this.mClientSID = headJson.getString("ClientSID");
			this.mUserPid = headJson.getString("UserPid");
			this.mUserToken = headJson.getString("UserToken");
			this.mClientVersion = headJson.getString("ClientVersion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getJsonStr() {
		JSONObject headJson = new JSONObject();
		try {
			headJson.put("ClientType", this.mClientType);
			headJson.put("ClientSID", this.mClientSID);
			headJson.put("UserPid", this.mUserPid);
			headJson.put("UserToken", this.mUserToken);
			headJson.put("ClientVersion", this.mClientVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headJson.toString();
	}

	/**
	 * A field set to null is left out of the result, because JSONObject.put with a null value
	 * removes that key.
	 */
	public JSONObject getJsonObject() {
		JSONObject headJson = new JSONObject();
		try {
			headJson.put("ClientType", this.mClientType);
			headJson.put("ClientSID", this.mClientSID);
			headJson.put("UserPid", this.mUserPid);
			headJson.put("UserToken", this.mUserToken);
			headJson.put("ClientVersion", this.mClientVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headJson;
	}

	public String getmClientType() {
		return mClientType;
	}

	public void setmClientType(String mClientType) {
		this.mClientType = mClientType;
	}

	public String getmClientSID() {
		return mClientSID;
	}

	public void setmClientSID(String mClientSID) {
		this.mClientSID = mClientSID;
	}

	public String getmUserPid() {
		return mUserPid;
	}

	public void setmUserPid(String mUserPid) {
		this.mUserPid = mUserPid;
	}

	public String getmUserToken() {
		return mUserToken;
	}

	public void setmUserToken(String mUserToken) {
		this.mUserToken = mUserToken;
	}

	public String getmClientVersion() {
		return mClientVersion;
	}

	public void setmClientVersion(String mClientVersion) {
		this.mClientVersion = mClientVersion;
	}

}
