/*
 * Instance wrapper over a private preferences file for string values; init must be called before
 * getString or putString, and a missing key reads as "".
 */
package com.cybelor.easyparking.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPrefs {

	private SharedPreferences prefs;

	public void init(Context context) {
		prefs = context.getSharedPreferences(
				"easypking_common_share_preferences", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
