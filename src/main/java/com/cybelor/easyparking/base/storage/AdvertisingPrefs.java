/*
 * Static store for an advertising cache string and an index, kept in a private preferences file.
 * init must run first; before it, the getters return "" or 0 and the saves do nothing.
 */
package com.cybelor.easyparking.base.storage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class AdvertisingPrefs {

	private static final String prefs_key = "easyparking_advertising_preferences";
	private static final String prefs_adv_index = "auto11_adver_index";
	private static SharedPreferences prefs;

	private static String cache;

	public static void init(Context context) {
		prefs = context.getSharedPreferences(prefs_key,
				Context.MODE_PRIVATE);
	}

	@SuppressLint("NewApi")
	public static String getCache() {
		if (null == prefs) {
			return "";
		} else {
			// The cache is stored under the same name as the preferences file itself; the cache
			// field only mirrors the last value read.
			cache = prefs.getString(prefs_key, "");
			return cache;
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void saveCache(String cacheString) {
		if (null != prefs) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(prefs_key, cacheString);
			// commit writes synchronously, so the value is on disk when saveCache returns.
			editor.commit();
		}
	}

	public static int getAdvertIndex() {
		if (prefs != null) {
			return prefs.getInt(prefs_adv_index, 0);
		}
		return 0;
	}

	public static void saveAdvertIndex(int index) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(prefs_adv_index, index);
			editor.commit();
		}
	}

}
