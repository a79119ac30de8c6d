/*
 * Collects device and app identifiers once, at construction, from the Android Context, Build and
 * Locale, and later writes the app and device ids into a TrackAd.AdBase builder. The copy
 * constructor duplicates every collected field except configures, which stays null until
 * setConfigures is called. Network type is reduced to a small code: 1 for a Wi-Fi network that is
 * connected or connecting, otherwise a mobile generation code taken from the telephony network
 * type.
 */
package com.obvara.adm.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

import mine.tracking.module.adm.proto.TrackAd;

/**
 *  Config 采集的全局配置特征信息
 *  return Config 是Build   建议extends
 */
public class Config  {
    private final String TAG = Config.class.getSimpleName();
    public String deviceID;
    public String appID;
    /**
     * Always set to 1 by the Context constructor.
     */
    public int osType;
    public int osVersion;
    public String manufacturer;
    public String deviceModel;
    public String deviceBuildNumber;
    public String carrier;
    public int appVersion;
    public String language;
    public int networkStatus;

    /**
     * Null by default and set only through setConfigures.
     */
    public String[] configures; //用于用户自定义的配置


    public Config(Context context){

        deviceID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        appID = context.getPackageName();

        //获取移动网络信息
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        //获取wifi网络信息
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi takes priority: when it is connected or connecting, the mobile network type is
        // never queried.
        boolean wifi = wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();

        osType = 1;
        osVersion = Build.VERSION.SDK_INT;
        manufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        deviceBuildNumber = Build.FINGERPRINT;
        carrier = tm.getNetworkOperatorName();


        // On NameNotFoundException only a warning is logged, and appVersion keeps its default of
        // 0.
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG,"appVersion get error");
        }

        //语言代码 : zh  en .....
        language = Locale.getDefault().getLanguage();

        //1:wifi 2:2g 3:3g 4:4g -1:未知
        if (wifi) {
            networkStatus = 1;
        } else {
            // Example: a device without Wi-Fi on HSPA+ gets 3 and on LTE gets 4; any type not
            // listed here, including an unknown one, gets -1.
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS://GPRS
                case TelephonyManager.NETWORK_TYPE_EDGE://EDGE
                case TelephonyManager.NETWORK_TYPE_CDMA://CDMA
                case TelephonyManager.NETWORK_TYPE_1xRTT://2g
                case TelephonyManager.NETWORK_TYPE_IDEN://iDen
                    networkStatus = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS://UMTS
                case TelephonyManager.NETWORK_TYPE_EVDO_0://EVDO 0
                case TelephonyManager.NETWORK_TYPE_EVDO_A://EVDO A
                case TelephonyManager.NETWORK_TYPE_HSDPA://HSDPA
                case TelephonyManager.NETWORK_TYPE_HSUPA://HSUPA
                case TelephonyManager.NETWORK_TYPE_HSPA://HSPA
                case TelephonyManager.NETWORK_TYPE_EVDO_B://EVDO B
                case TelephonyManager.NETWORK_TYPE_EHRPD://eHRPD
                case TelephonyManager.NETWORK_TYPE_HSPAP://HSPA+
                    networkStatus = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkStatus = 4; //4G
                    break;
                default:
                    networkStatus = -1;
            }
        }
    }

    /**
     * String fields share the same immutable instances as c; configures is not copied and stays
     * null.
     */
    public Config(Config c){
        deviceID = c.deviceID;
        appID = c.appID;
        osType= c.osType;
        osVersion = c. osVersion;
        manufacturer = c.manufacturer;
        deviceModel = c.deviceModel;
        deviceBuildNumber = c.deviceBuildNumber;
        carrier = c.carrier;
        appVersion = c.appVersion ;
        language = c.language;
        networkStatus = c.networkStatus;

    }

    /**
     * Stores the given array itself, so later changes the caller makes to its elements are seen
     * here.
     */
    public void setConfigures(String[] configs){
        this.configures = configs;
    }

    //return Config 是Build 类型:extends 设置为各自的类
    public TrackAd.AdBase.Builder build(TrackAd.AdBase.Builder b){
        // Writes only appID and deviceID; the other collected fields are not set on b, which is
        // returned for chaining.
        b.setAppID(appID);
        b.setDeviceID(deviceID);
        //AppModel特有的配置 如果有
        if (this.configures != null){
            for (int i = 0; i < this.configures.length; i++) {
            }
        }
        return b;
    }
}
