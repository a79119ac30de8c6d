// Stand-in for the account SDK's network helper and its account server (neither is to be had here).
// isConnectingToInternet asks the platform's ConnectivityManager. login stands in for the server:
// a non-empty email and password log in, with the user id computed from the email; with save the
// user (email, password, user_id) is written to the preferences named path and UserInfo is read from
// them again; a refused login leaves no user. The result goes to the handler as ContainerActivity's
// handler reads it: what ContainerActivity.MSG_LOGIN, arg1 1 logged in or 0 refused. The int type
// (0 at every call) picks nothing here.
package com.ixnevio.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.ixnevio.sdk.activity.ContainerActivity;
import com.ixnevio.sdk.entity.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class NetWorkHelper {
	private static final String TAG = "NetWorkHelper";

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void login(int type, Context context, String path, String email, String password, Handler handler, boolean save) {
		int res = 0;
		if (email != null && !email.isEmpty() && password != null && !password.isEmpty()) {
			res = 1;
			if (save) {
				String userId = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
				context.getSharedPreferences(path, Context.MODE_PRIVATE).edit()
						.putString("email", email)
						.putString("password", password)
						.putString("user_id", userId)
						.commit();
				UserInfo.init(context, 1, path);
			}
		} else {
			UserInfo.free();
		}
		BaseHelper.log(TAG, "login " + email + ": " + res);
		handler.obtainMessage(ContainerActivity.MSG_LOGIN, res, 0).sendToTarget();
	}
}
