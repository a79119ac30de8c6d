/*
 * Writes an error-level log line under the caller's tag.
 */
package com.tormerex.sdk.utils;

import android.util.Log;

public class Alog {
    public static void LogE(String tag, String message) {
        Log.e(tag, message);
    }
}
