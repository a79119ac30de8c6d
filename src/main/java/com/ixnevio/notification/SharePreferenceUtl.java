/*
 * Wrappers over two private SharedPreferences files, reopened by name on each call. The DB_name
 * file holds booleans and strings under caller-chosen keys, and the NUM file holds one int under
 * "num". Writes use commit, which blocks until stored, except putFirstInstallValue, which uses
 * asynchronous apply.
 */
package com.ixnevio.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharePreferenceUtl {

    /**
     * Name of the store used by every method except the NUM ones; clear wipes all of it.
     */
    private static String DB_name = "com.ixnevio";
    //检查是否第一次
    public static boolean showFirstDialog(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        // A missing key reads as false, so this returns true only after putValue(key, true).
        return sp.getBoolean(key, false);
    }

    public static String getFirstInstallValue(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        // Returns null when the key was never stored.
        return sp.getString(key,null);
    }

    public static void  putFirstInstallValue(Context context,String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public  static void putValue(Context context,String key,boolean value) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public  static void putValue(Context context,String key,String value) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static Map<String, String> getKeyValues(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        // Unchecked cast: the store also holds booleans, and reading one as a String throws
        // ClassCastException where it is used.
        return (Map<String, String>)sp.getAll();
    }

    public static void  removeKey(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void  clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void  putNUMValue(Context context,int num) {
        // A separate file, so clear() on the main store leaves this counter untouched.
        SharedPreferences sp = context.getSharedPreferences("NUM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("num", num);
        editor.commit();
    }

    public static int getNUMValue(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NUM", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored or after clearNum.
        return  sp.getInt("num",0);
    }

    public static void  clearNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NUM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }



}
