/*
 * Reads values from the app's default shared preferences. A missing key falls back to an empty
 * string, or to 0 for longs and ints, or to the caller's default for booleans.
 */
package com.nortanex.keypad.lock.screen.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreferences {

	private SharedPreferences preferences;

	public MyPreferences(Context context) {
		// Tests seed this same default store before they launch activities.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String loadPreferenceString(String key) {
		return preferences.getString(key, "");
	}

	public long loadPreferenceLong(String key) {
		return preferences.getLong(key, 0);
	}

	public boolean loadPreferenceBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int loadPreferenceInteger(String key) {
		return preferences.getInt(key, 0);
	}
}
