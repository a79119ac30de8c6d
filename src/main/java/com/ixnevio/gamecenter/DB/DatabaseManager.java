/*
 * Wraps one SQLite database opened through DatabaseHelper behind a lazily built singleton: the
 * list table maps a file name to a hash, and the serverid table maps a user id to a server id. A
 * writable handle and a readable handle are opened once in the constructor and kept in static
 * fields that every method uses. getIntence must therefore be called before any other method, and
 * close releases both handles and clears the singleton so the next getIntence opens new ones.
 */
package com.ixnevio.gamecenter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseManager {

	private static final String TAG = "ixnevio";
	private static final String TABLE_NAME = "list";
	private static final String SQL_QUERY = "select * from " + TABLE_NAME;
	private static final String SQL_INSERT = "insert into " + TABLE_NAME
			+ " values (NULL, ?, ?, ?)";
	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	/**
	 * Static, so the handles are shared by whichever instance getIntence returns; only the
	 * constructor sets them.
	 */
	private static SQLiteDatabase databaseWriter;
	private static SQLiteDatabase databaseReader;
	private Context context;

	private static DatabaseManager db = null;

	/**
	 * 单例模式
	 */
	public static DatabaseManager getIntence(Context context) {

		// The context is used only on the first call, or the first after close; later calls return
		// the existing instance and ignore the argument.
		if (db == null) {
			db = new DatabaseManager(context);
		}
		return db;
	}

	private DatabaseManager(Context context) {

		DatabaseHelper helper = new DatabaseHelper(context);

		databaseWriter = helper.getWritableDatabase();
		databaseReader = helper.getReadableDatabase();

		this.context = context;
	}

	public void close() {
		databaseWriter.close();
		databaseReader.close();
		// Clearing the instance makes the next getIntence open fresh handles instead of returning
		// one whose handles are already closed.
		db = null;
	}

	/**
	 * 删除更新记录表（list）
	 */
	public void dropTable() {
		// If the drop throws, the error is swallowed and setTransactionSuccessful is skipped, so
		// endTransaction rolls the transaction back.
		databaseWriter.beginTransaction();
		try {
			databaseWriter.execSQL(SQL_DROP_TABLE);
			databaseWriter.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			databaseWriter.endTransaction();
		}

	}

	/**
	 * Returns false when insert reports a failure (row id -1).
	 */
	public boolean insert(ContentValues values) {
		return databaseWriter.insert(TABLE_NAME, null, values) != -1;
	}

	public boolean insert2(ContentValues values) {
		return databaseWriter.insert(TABLE_NAME, null, values) != -1;
	}

	/**
	 * Removes every row whose file column equals params. Errors are printed, and false is
	 * returned.
	 */
	public boolean delete(String params) {
		try {
			databaseWriter.delete(TABLE_NAME, "file = ?",
					new String[] { params });
		} catch (Exception e) {
			System.out.println(e);
			return false;
		}
		return true;
	}

	public boolean deleteAll() {
		Log.d("xzns", "del db");
		// Returns true whenever execSQL returns; a failing statement throws out of this method
		// instead of yielding false.
		databaseWriter.execSQL("DELETE FROM list");
		return true;
	}

	/**
	 * 根据文件名查找hash
	 */
	public String SelectHash(String file) {

		Cursor cursor = databaseReader.query(TABLE_NAME, null, "file=? LIMIT 1",
				new String[] { String.valueOf(file) }, null, null, null);
		String first = null;
		// Only the first row the cursor yields is read; null means no row had this file name.
		if (cursor.moveToNext()) {
			first = cursor.getString(cursor.getColumnIndex("hash"));
		}

		cursor.close();
		return first;
	}

	/**
	 * 获取list表中第一条记录
	 */
	public JSONObject SelectAll() {

		JSONObject json = new JSONObject();
		String file = null;
		String hash = null;
		Cursor cursor = databaseReader.query(TABLE_NAME, null, null, null, null, null, null);
		if (cursor.moveToNext()) {
			file = cursor.getString(cursor.getColumnIndex("file"));
			hash = cursor.getString(cursor.getColumnIndex("hash"));
		}

		try {
			json.put(file, hash);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cursor.close();

		return json;
	}

	public void insertServerId(ContentValues values) {
		databaseWriter.insert("serverid", null, values);
	}

	public void updateServerId(String userid, String serverid) {
		System.out.println("updateServerId  begin..");

		ContentValues values = new ContentValues();
		values.put("serverid", serverid);
		String[] keys = new String[] { userid };
		// Only changes existing rows for this user id; when none match nothing is written, so a
		// first entry has to come from insertServerId.
		databaseWriter.update("serverid", values, "userid=?", keys);
		System.out.println("updateServerId  end..");
	}

	public String SelectUserId(String userid) {
		Cursor cursor = databaseReader.query("serverid", null,
				"userid=? LIMIT 1", new String[] { String.valueOf(userid) },
				null, null, null);
		String first = null;
		if (cursor.moveToNext()) {
			first = cursor.getString(cursor.getColumnIndex("serverid"));
		}

		cursor.close();
		return first;
	}

}
