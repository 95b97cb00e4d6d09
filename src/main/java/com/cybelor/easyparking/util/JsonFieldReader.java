/*
 * readField is the base: it maps both a missing key and JSON null to Java null. readString and
 * readFallbackField build on it, while readObject and readInt use the opt methods directly.
 */
package com.cybelor.easyparking.util;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 读取JSON字段：缺少的键或JSON null返回默认值，所有方法都接受null对象
 */
public class JsonFieldReader {

	/**
	 * 读取key对应的值，没有或为JSON null时返回null
	 */
	public static Object readField(JSONObject json, String key) {
		if (null == json || json.isNull(key)) {
			return null;
		}
		return json.opt(key);
	}

	/**
	 * 按不区分大小写的键名读取（例如"body"），没有时返回null
	 */
	public static Object readFallbackField(JSONObject json, String key) {
		if (null == json) {
			return null;
		}
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String name = keys.next();
			// The first key in iteration order that matches wins. If two keys differ only in case,
			// the one returned depends on key order.
			if (name.equalsIgnoreCase(key)) {
				return readField(json, name);
			}
		}
		return null;
	}

	public static String readString(JSONObject json, String key, String defaultValue) {
		Object value = readField(json, key);
		// Values that are not strings are converted with toString, so the number 12 becomes "12".
		return null == value ? defaultValue : value.toString();
	}

	public static JSONObject readObject(JSONObject json, String key) {
		// Also returns null when the value exists but is not an object.
		return null == json ? null : json.optJSONObject(key);
	}

	public static int readInt(JSONObject json, String key, int defaultValue) {
		// A missing key, or a value optInt cannot turn into an int, yields defaultValue.
		return null == json ? defaultValue : json.optInt(key, defaultValue);
	}
}
