/*
 * Parses a response text into header and content objects read from the Head and Body keys, using
 * JsonFieldReader for both. When Body yields null, JsonFieldReader's fallback reader is tried for
 * the same key.
 */
package com.cybelor.easyparking.bean;

import com.cybelor.easyparking.util.JsonFieldReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
	public static final String PROPERTY_KEY_CONTENT = "Body";
	public static final String PROPERTY_KEY_HEADER = "Head";

	private Object mHeader;
	private Object mContent;

	/**
	 * A parse failure is only printed, so both fields keep their previous values, which are null
	 * on a new object, and callers see no error.
	 */
	public void loadFromString(String result) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			mHeader = JsonFieldReader.readField(jsonObject,
					PROPERTY_KEY_HEADER);
			mContent = JsonFieldReader.readField(jsonObject,
					PROPERTY_KEY_CONTENT);
			if (mContent == null) {
				mContent = JsonFieldReader.readFallbackField(jsonObject,
						PROPERTY_KEY_CONTENT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Object getHeader() {
		return mHeader;
	}

	public Object getContent() {
		return mContent;
	}
}
