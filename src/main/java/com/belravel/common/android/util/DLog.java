/*
 * Wraps android.util.Log with one shared tag. Verbose messages go out only when a flag allows
 * them, while errors always do.
 */
package com.belravel.common.android.util;

import android.util.Log;

/**
 * Debug logging that Config switches on and tags from config.xml.
 */
public class DLog {
	public static boolean LOGGING;
	public static String TAG = "DLog";

	public static void v (String message) {
		v(message, LOGGING);
	}

	/** Logs the message only when the flag is set. */
	public static void v (String message, boolean flag) {
		if (flag) {
			// String.valueOf turns a null message into "null", so Log never gets null.
			Log.v(TAG, String.valueOf(message));
		}
	}

	public static void e (String message, Throwable throwable) {
		Log.e(TAG, String.valueOf(message), throwable);
	}
}
