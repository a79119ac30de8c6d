// Stand-in for the account SDK's settings (the SDK is not to be had here): the game id and channel come
// from the manifest meta-data GAME_ID and CHANNEL; "remember me" is kept in the preferences
// "ixnevio_sdk_config" (read by init, written by save). The int of init and save (1 at every call)
// picks nothing here.
package com.ixnevio.sdk.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Config {
	private static final String PREFS = "ixnevio_sdk_config";
	private static Config instance;
	private final Context context;
	private final String gameId;
	private final String channel;
	private boolean remember;

	private Config(Context context) {
		this.context = context;
		Bundle meta = null;
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// no settings: both stay null
		}
		gameId = meta == null || meta.get("GAME_ID") == null ? null : String.valueOf(meta.get("GAME_ID"));
		channel = meta == null || meta.get("CHANNEL") == null ? null : String.valueOf(meta.get("CHANNEL"));
		remember = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("remember", false);
	}

	public static void init(Context ctx, int mode) {
		instance = new Config(ctx.getApplicationContext());
	}

	public static Config getInstance() {
		return instance;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannel() {
		return channel;
	}

	public void save(int mode) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("remember", remember).apply();
	}

	public static void free() {
		instance = null;
	}
}
