/*
 * Reads and writes ints in the app's default-named shared preferences file through an application
 * context held in a static field.
 */
package com.tormerex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

// The app's default preferences; SohaSDK.init hands over the Context.
public class PrefUtils {
    private static Context context;

    /**
     * Must run before getInt or putInt, which otherwise dereference a null context.
     */
    public static void init(Context context) {
        PrefUtils.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
