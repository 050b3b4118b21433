/*
 * Reads and writes single string and boolean values in the private PhoneControl SharedPreferences
 * file, where HttpClient2 keeps token, userId and userKey. Writes use commit, so they finish
 * before the method returns. A missing string reads as an empty string and a missing boolean reads
 * as true.
 */
package com.ralritia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	public static String getString(Context context, String name) {
		SharedPreferences pref =
				context.getSharedPreferences("PhoneControl", Context.MODE_PRIVATE);
		return pref.getString(name, "");
	}

	public static void putString(Context context, String name, String value) {
		SharedPreferences pref =
				context.getSharedPreferences("PhoneControl", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, value);
		editor.commit();
	}
	public static void putBoolean(Context context, String name, boolean value) {
		SharedPreferences pref =
				context.getSharedPreferences("PhoneControl", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
	public static boolean getBoolean(Context context, String name) {
		SharedPreferences pref =
				context.getSharedPreferences("PhoneControl", Context.MODE_PRIVATE);
		return pref.getBoolean(name, true);
	}
}
