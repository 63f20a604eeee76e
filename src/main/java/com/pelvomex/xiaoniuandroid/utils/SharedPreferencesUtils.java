/*
 * Reads strings from the app's private preferences file named "niu".
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	public static final String PREFS_NAME = "niu";

	private final SharedPreferences preferences;

	public SharedPreferencesUtils(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String loadStringSharedPreference(String key) {
		// Returns null when the key has never been stored.
		return preferences.getString(key, null);
	}
}
