package com.ixnevio.gamecenter.utl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The digest of the app's signing certificate, as lower-case hex.
 */
public class SignUtil {

	/**
	 * @param algorithm a MessageDigest name such as "md5" or "SHA1"
	 * @return the hex digest of the first signature, or "" when it cannot be read
	 */
	@SuppressWarnings("deprecation")
	public static String getSignInfo(Context context, String algorithm) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
