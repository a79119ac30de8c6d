// Stand-in for the sign-in and billing SDK (not to be had here). Login signs in this device's own
// user and hands back its id and a fresh access token; logout calls the LogoutCallback given to
// init; pay always answers unpaid (onError); the tracking calls, setLanguage and mapUserGame only
// log what they get.
package com.tormerex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tormerex.sdk.login.model.SohaLoginResult;

import java.util.UUID;

public class SohaSDK {
    private static final String TAG = "SohaSDK";
    private static SohaSDK instance;
    private LogoutCallback logoutCallback;
    private boolean clickNoti;

    public static synchronized SohaSDK getInstance() {
        if (instance == null) {
            instance = new SohaSDK();
        }
        return instance;
    }

    public SohaSDK setClickNoti(boolean clickNoti) {
        this.clickNoti = clickNoti;
        return this;
    }

    public void init(Activity activity, LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
        com.tormerex.sdk.utils.PrefUtils.init(activity);
        Log.d(TAG, "init clickNoti=" + clickNoti);
    }

    public void setLanguage(Context context, String language) {
        Log.d(TAG, "setLanguage " + language);
    }

    public void trackingTutorial() {
        Log.d(TAG, "trackingTutorial");
    }

    public void trackingNotification(Intent intent) {
        Log.d(TAG, "trackingNotification " + intent);
    }

    public void login(Activity activity, LoginCallback callback) {
        SharedPreferences sp = activity.getSharedPreferences("soha_sdk", Context.MODE_PRIVATE);
        String userId = sp.getString("user_id", null);
        if (userId == null) {
            userId = String.valueOf(100000 + (System.currentTimeMillis() % 900000));
            sp.edit().putString("user_id", userId).apply();
        }
        callback.onSuccess(new SohaLoginResult(userId, "soha:" + userId + ":" + UUID.randomUUID()));
    }

    public void logout(Activity activity) {
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }

    public void pay(Activity activity, PaymentCallback callback) {
        Log.d(TAG, "pay: billing is not available, unpaid");
        callback.onError();
    }

    public void mapUserGame(Activity activity, String serverId, String roleId, String roleName, String roleLevel) {
        Log.d(TAG, "mapUserGame server=" + serverId + " role=" + roleId + " name=" + roleName + " level=" + roleLevel);
    }
}
