/*
 * Persists the logged-in user as one JSON string in a static preferences file, written by
 * saveUserInfo and read back by getUserInfo through BeanParser; init must be called before any
 * other method.
 */
package com.cybelor.easyparking.base.storage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPrefs {
	private static final String prefs_key = "app_userinfo_preferences";
	private static SharedPreferences prefs;
	private static String json;

	public static void init(Context context) {
		prefs = context.getSharedPreferences(prefs_key,
				Context.MODE_PRIVATE);
	}

	public static void clear() {
		SharedPreferences.Editor editor = prefs.edit();
		// A null value removes the entry, so the next getUserInfo sees the "" default and returns
		// null.
		editor.putString(prefs_key, null);
		editor.commit();
	}

	@SuppressLint("NewApi")
	public static UserInfo getUserInfo() {
		// An empty entry and unparseable JSON both yield null; Session then falls back to a new
		// UserInfo.
		json = prefs.getString(prefs_key, "");
		UserInfo u = null;
		if (null != json && json.length() != 0) {
			try {
				u = BeanParser.parseObject(UserInfo.class, new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return u;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void saveUserInfo(UserInfo u) {
		json = BeanParser.toJsonObject(u).toString();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefs_key, json);
		editor.commit();
	}

}
