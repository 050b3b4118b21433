/*
 * Routes debug messages to logcat through one static switch, which starts off until
 * setEnabled(true) is called.
 */
package com.talnoto.control;

import android.util.Log;

/**
 * The SDK's switchable log: messages reach logcat only while enabled.
 */
public class DebugLog {
	private static boolean enabled;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}
}
