/*
 * Static helpers an activity uses to open targets: launch an installed app, open the store listing
 * through the market scheme with a web fallback, open a link in a named app when it is installed,
 * or open a web page. They also give today's date as digits and show short toasts.
 */
package com.tormerex.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    // Today as yyyyMMdd digits.
    public static String getDateSystem() {
        // Locale.US keeps the digits ASCII whatever the device locale, so a four-digit year gives
        // eight ASCII digits.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean isAppInstalled(String packageName, Activity activity) {
        try {
            // Flags 0 asks for no extra package details; only whether NameNotFoundException is
            // thrown matters.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openAppsLaunch(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // If the package is not installed or has no launcher activity, the intent is null and
        // nothing starts.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void openAppStore(Activity activity, String packageName) {
        try {
            // On a device with no handler for the market scheme this throws
            // ActivityNotFoundException, and the https store page opens instead.
            view(activity, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            view(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    // Opens the address in the Facebook app when it is installed, else in the browser.
    public static void getOpenFacebook(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isAppInstalled("com.facebook.katana", activity)) {
            intent.setPackage("com.facebook.katana");
        }
        // Without that app installed this stays an implicit VIEW intent that any handler of the
        // URL can take.
        activity.startActivity(intent);
    }

    public static void openWeb(Activity activity, String url) {
        view(activity, url);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static void view(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
