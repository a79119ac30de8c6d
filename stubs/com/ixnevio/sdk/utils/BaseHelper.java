// Stand-in for the account SDK's logging helper (the SDK is not to be had here): log writes to
// android.util.Log when debug mode is on.
package com.ixnevio.sdk.utils;

import android.util.Log;

public class BaseHelper {
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void log(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}
}
