// Stand-in for the account SDK's signed-in user (the SDK is not to be had here): init reads email,
// password and user_id from the preferences named by path; getInstance is null until init and after
// free. The int of init (1 at every call) picks nothing here.
package com.ixnevio.sdk.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {
	private static UserInfo instance;
	private final String email;
	private final String password;
	private final String userId;

	private UserInfo(SharedPreferences prefs) {
		email = prefs.getString("email", null);
		password = prefs.getString("password", null);
		userId = prefs.getString("user_id", null);
	}

	public static void init(Context ctx, int mode, String path) {
		instance = new UserInfo(ctx.getSharedPreferences(path, Context.MODE_PRIVATE));
	}

	public static UserInfo getInstance() {
		return instance;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}

	public static void free() {
		instance = null;
	}
}
