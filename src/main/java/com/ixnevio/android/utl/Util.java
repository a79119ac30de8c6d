package com.ixnevio.android.utl;

import android.content.Context;

// SKELETON (phase 0): signatures only, filled by the UDP push issue.
public class Util {
	public static String md5(String s) {
		return s;
	}

	public static boolean isTopActivity(Context context) {
		return false;
	}
}
