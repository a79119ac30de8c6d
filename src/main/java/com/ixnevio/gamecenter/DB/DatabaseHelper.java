package com.ixnevio.gamecenter.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind DatabaseManager: table list (id, file, hash, size) records the hash
 * of each downloaded update file; table serverid keeps the server each user entered last.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "ixnevio_update.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists list (id integer primary key autoincrement, file text, hash text, size text)");
		db.execSQL("create table if not exists serverid (userid text primary key, serverid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
