/*
 * Writes debug lines under one fixed tag and shows long toasts; Toast creates a Handler on the
 * main looper and returns at once, before the toast appears.
 */
package com.ixnevio.gamecenter.utl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Log and toast helpers; Toast may be called from any thread.
 */
public class YKLog {
	private static final String TAG = "YKLog";

	public static void Log(String msg) {
		Log.d(TAG, msg);
	}

	public static void Toast(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG).show();
			}
		});
	}
}
