package com.ixnevio.android.utl;

import android.content.Context;

import com.ixnevio.notification.NotificationUtl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {
	/** The MD5 of the string's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether the app's activity is the one on top. */
	public static boolean isTopActivity(Context context) {
		return NotificationUtl.IsTopActivity(context);
	}
}
