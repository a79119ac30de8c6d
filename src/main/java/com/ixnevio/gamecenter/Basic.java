/*
 * Base activity for the Unity game. It reads settings from the app's manifest meta-data, calls the
 * game's servers through HttpConnect, and reports each result to Unity as a message to the
 * GameCenter object. Most server calls append userQuery to their address, so mPlatformUserId and
 * mCurrentServerId should hold the right values before those calls run; replies pass through
 * replyData, which accepts only status "1". dynamicUpdate and updateFiles share pendingFiles: the
 * first fills it with the files that need downloading, and the second takes and clears it.
 * DatabaseManager stores each user's last server and the hash of each downloaded file.
 */
package com.ixnevio.gamecenter;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.gamecenter.DB.DatabaseManager;
import com.ixnevio.gamecenter.net.CallBack;
import com.ixnevio.gamecenter.net.HttpConnect;
import com.ixnevio.gamecenter.net.Message;
import com.ixnevio.gamecenter.utl.UpdateAppUtl;
import com.ixnevio.gamecenter.utl.YKLog;
import com.ixnevio.notification.NotificationUtl;
import com.ixnevio.notification.SharePreferenceUtl;
import com.ixnevio.push.callback.ScheduleJobCallBack;
import com.ixnevio.push.job.JobServiceHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

/**
 * The game activity's base: the state its subclasses share, the calls to the game's servers and
 * the answers to Unity. Every address that the login reply does not give is a manifest meta-data
 * setting (GOODS_LIST, GOODS_LIST_PRO, MAINTAIN_NOTICE, DYNAMIC_UPDATE, STEP_INFO, DEVICE_INFO,
 * ROLE_INFO, ERROR_LOG); DEBUG_MODE "true" turns the test panel on.
 */
public abstract class Basic extends UnityPlayerActivity {
    /** The Unity object that receives every message; the key is the method, the value its argument. */
    public static final String UNITY_OBJECT = "GameCenter";
    /** HttpConnect posts failed requests here (manifest meta-data ERROR_LOG). */
    public static String ERROR_LOG_URL;

    /**
     * This activity itself, set in onCreate.
     */
    protected Context ctx;
    protected String helpStr1;
    /**
     * The platform user and current server ids start empty rather than null, so userQuery and
     * report send empty values before login.
     */
    protected String mPlatformUserId = "";
    protected String channelUserId = "";
    /**
     * Not assigned in this class; serverList and updateInfoBasic append userQuery to these
     * addresses.
     */
    protected String mServerListUrl;
    protected String mUserinfoUrl;
    protected String createOrderUrl;
    protected String loginServerUrl;
    protected String mServerListStateUrl;
    protected String mPaycallbackUrl;
    protected String mCurrentServerId = "";
    /**
     * The last goods lists received by getGoods, plain and pro; null until the first successful
     * reply.
     */
    protected JSONArray mProductList;
    protected JSONArray mProductList_pro;
    /**
     * The role fields start empty; sendRoleinfo reads gameRoleId from here.
     */
    protected String gameRoleId = "", gameRoleName = "", gameRoleLevel = "", gameZoneId = "", gameZoneName = "",
            gameExtra = "", gameMoney = "", gameVip = "", gameExtraPay = "";
    /**
     * An id created once and kept in first-install preferences, unlike deviceId, which is the
     * system's ANDROID_ID.
     */
    protected String ixnevio_deviceid;
    protected String deviceId;
    protected String PLATFORM;

    /** Files of the last dynamicUpdate check whose hash is new; updateFiles downloads them. */
    private JSONArray pendingFiles;
    /**
     * The sum of the size fields in pendingFiles; updateFiles uses it as the denominator of the
     * progress percentage.
     */
    private long pendingSize;

    protected abstract void checkLoginStatus();

    protected abstract void accountLogin(String arg);

    protected abstract void quickLogin(String arg);

    protected abstract void loginChange();

    protected abstract void buyCommodityById(String itemId);

    protected abstract void showSocial();

    public abstract void getCurrBattery();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // These two settings are read once here; the others are read each time they are needed.
        ERROR_LOG_URL = getSetting("ERROR_LOG");
        PLATFORM = getSetting("PLATFORM");
        // A random UUID is made only when none is stored, so later launches reuse the stored id.
        ixnevio_deviceid = SharePreferenceUtl.getFirstInstallValue(this, "ixnevio_deviceid");
        if (ixnevio_deviceid == null) {
            ixnevio_deviceid = UUID.randomUUID().toString();
            SharePreferenceUtl.putFirstInstallValue(this, "ixnevio_deviceid", ixnevio_deviceid);
        }
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, so an empty string takes its place and report values stay
        // non-null.
        if (deviceId == null) {
            deviceId = "";
        }
    }

    public void sendMessageToUnityPlayer(String key, String value) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, key, value);
    }

    private String getSetting(String name) {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Meta-data values can be numbers or booleans, and toString gives them as text; a
            // missing key or missing meta-data gives null.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isDebugMode() {
        // Only the exact text "true" turns debug mode on; a missing setting counts as off.
        return "true".equals(getSetting("DEBUG_MODE"));
    }

    private static String enc(String s) {
        try {
            // Null becomes an empty parameter, and an encoding error also yields an empty string.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The user and server the requests are about, as a query string. */
    private String userQuery() {
        // Example: user u1 on server 3 gives ?platformuserid=u1&sid=3&pkn= followed by the package
        // name; every value is URL-encoded.
        return "?platformuserid=" + enc(mPlatformUserId) + "&sid=" + enc(mCurrentServerId) + "&pkn=" + enc(getPackageName());
    }

    /** Reads a reply {"status":"1","data":...}; null when the request failed or status is not "1". */
    private static Object replyData(String str) {
        try {
            JSONObject reply = new JSONObject(str);
            // Text that is not JSON, such as a failed request's text, goes to the JSONException
            // branch; a readable reply with any other status logs its msg field.
            if (HttpConnect.RESULT_SUCCESS.equals(reply.optString("status"))) {
                return reply.get("data");
            }
            YKLog.Log("reply: " + reply.optString("msg"));
        } catch (JSONException e) {
            YKLog.Log("bad reply: " + str);
        }
        return null;
    }

    /** GETs url and sends the reply's data to Unity under key; failedKey (may be null) on failure. */
    private void fetch(String url, final String key, final String failedKey) {
        new HttpConnect().post(url, new CallBack() {
            @Override
            public void callBack(String str) {
                Object data = replyData(str);
                if (data != null) {
                    sendMessageToUnityPlayer(key, data.toString());
                } else if (failedKey != null) {
                    sendMessageToUnityPlayer(failedKey, "");
                }
            }
        });
    }

    protected void serverList() {
        new HttpConnect().post(mServerListUrl + userQuery(), new CallBack() {
            @Override
            public void callBack(String str) {
                Object data = replyData(str);
                // Only an array counts as a server list; an object or a failed reply sends the
                // failure message.
                if (!(data instanceof JSONArray)) {
                    sendMessageToUnityPlayer(Message.GET_SERVER_LIST_FAILED, "");
                    return;
                }
                try {
                    JSONObject list = new JSONObject();
                    // Unity receives {"servers": [...], "last_server_id": ...}, with the second
                    // value looked up for the current user.
                    list.put("servers", data);
                    // The server this user entered last, kept by LoginServer.
                    list.put("last_server_id", DatabaseManager.getIntence(getApplicationContext())
                            .SelectUserId(mPlatformUserId));
                    sendMessageToUnityPlayer(Message.GET_SERVER_LIST_SUCCESS, list.toString());
                } catch (JSONException e) {
                    sendMessageToUnityPlayer(Message.GET_SERVER_LIST_FAILED, "");
                }
            }
        });
    }

    /** The game-server login that accountLoginServer builds: AUTH_SUCCESS with the session data. */
    protected void LoginServer(String url) {
        // The ids are copied when the request is made, so the server stored on success is the one
        // logged into, even if the fields change while the request is pending.
        final String userId = mPlatformUserId;
        final String serverId = mCurrentServerId;
        new HttpConnect().post(url, new CallBack() {
            @Override
            public void callBack(String str) {
                Object data = replyData(str);
                if (data == null) {
                    sendMessageToUnityPlayer(Message.AUTH_FAILED, "");
                    return;
                }
                DatabaseManager db = DatabaseManager.getIntence(getApplicationContext());
                // Keeps one row per user: the row is inserted on the first login and updated after
                // that.
                if (db.SelectUserId(userId) == null) {
                    ContentValues values = new ContentValues();
                    values.put("userid", userId);
                    values.put("serverid", serverId);
                    db.insertServerId(values);
                } else {
                    db.updateServerId(userId, serverId);
                }
                // The session data reaches Unity only after the server has been recorded.
                sendMessageToUnityPlayer(Message.AUTH_SUCCESS, data.toString());
            }
        });
    }

    protected void updateInfoBasic() {
        fetch(mUserinfoUrl + userQuery(), Message.USER_INFO, null);
    }

    protected void getShopPropsList() {
        getGoods(getSetting("GOODS_LIST"), false);
    }

    protected void getShopPropsList_pro() {
        getGoods(getSetting("GOODS_LIST_PRO"), true);
    }

    private void getGoods(String url, final boolean pro) {
        new HttpConnect().post(url + userQuery(), new CallBack() {
            @Override
            public void callBack(String str) {
                Object data = replyData(str);
                // A non-array or failed reply sends nothing, and the cached list keeps its
                // previous value.
                if (data instanceof JSONArray) {
                    if (pro) {
                        mProductList_pro = (JSONArray) data;
                    } else {
                        mProductList = (JSONArray) data;
                    }
                    sendMessageToUnityPlayer(pro ? Message.PAY_GOODS_LIST_PRO : Message.PAY_GOODS_LIST, data.toString());
                }
            }
        });
    }

    protected void maintainNotice() {
        fetch(getSetting("MAINTAIN_NOTICE") + userQuery(), Message.GET_MAINTAINNOTICE, null);
    }

    protected void platform() {
        sendMessageToUnityPlayer(Message.GET_PLATFORM_SUCCESS, PLATFORM);
    }

    protected void platformUserId() {
        sendMessageToUnityPlayer(Message.GET_PLATFORM_USERID_SUCCESS, mPlatformUserId);
    }

    /**
     * Reports total and available memory in bytes, plus whether the system currently reports low
     * memory.
     */
    protected void getIxnevioMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        JSONObject json = new JSONObject();
        try {
            json.put("total", info.totalMem);
            json.put("avail", info.availMem);
            json.put("low", info.lowMemory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnityPlayer(Message.GET_MEMORY, json.toString());
    }

    /** POSTs a report (name/value pairs) to the address of the setting; the reply is only logged. */
    private void report(String setting, String... pairs) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("platformuserid", mPlatformUserId);
        param.put("sid", mCurrentServerId);
        param.put("ixneviodeviceid", ixnevio_deviceid);
        param.put("deviceid", deviceId);
        param.put("pkn", getPackageName());
        // Pairs are read two at a time, so a trailing name without a value is dropped, and null
        // values become empty strings. A name that repeats a base field replaces it, as sid does
        // in sendIxnevioDeviceId.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            param.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        // Nothing is sent to Unity; success and failure both reach only the log.
        new HttpConnect().sendPost(getSetting(setting), param, new CallBack() {
            @Override
            public void callBack(String str) {
                YKLog.Log("report reply: " + str);
            }
        });
    }

    protected void stepInfo(String step) {
        report("STEP_INFO", "step", step);
    }

    protected void stepInfo(String step, String flag) {
        report("STEP_INFO", "step", step, "flag", flag);
    }

    protected void sendIxnevioDeviceId(String ixneviodeviceid, String deviceid, String platform, String type, String sid) {
        report("DEVICE_INFO", "ixneviodeviceid", ixneviodeviceid, "deviceid", deviceid, "platform", platform,
                "type", type, "sid", sid);
    }

    protected void sendRoleinfo(String platformuserid, String sid, String rolename, String rolelevel, String extra) {
        // The role id comes from the gameRoleId field, not from a parameter.
        report("ROLE_INFO", "platformuserid", platformuserid, "sid", sid, "roleid", gameRoleId,
                "rolename", rolename, "rolelevel", rolelevel, "extra", extra);
    }

    /** The first item of array whose key has this value, or null. */
    protected JSONObject getJSONObjectByJSONArray(String key, String value, JSONArray array) {
        // Items that are not objects are skipped. optString gives "" for a missing key, so a value
        // of "" also matches items that lack the key.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && TextUtils.equals(value, item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    private String updateDir() {
        // Downloaded update files live under the app's private files folder, in
        // zhidian/<package>/.
        return getFilesDir().getAbsolutePath() + "/zhidian/" + getPackageName() + "/";
    }

    /** Asks the server for the files of res and keeps those whose hash is new, or that are missing, as pending. */
    protected void dynamicUpdate(String res) {
        new HttpConnect().post(getSetting("DYNAMIC_UPDATE") + userQuery() + "&res=" + enc(res), new CallBack() {
            @Override
            public void callBack(String str) {
                Object data = replyData(str);
                if (!(data instanceof JSONArray)) {
                    sendMessageToUnityPlayer(Message.GET_DYNAMIC_UPDATE_FAILED, "");
                    return;
                }
                DatabaseManager db = DatabaseManager.getIntence(getApplicationContext());
                JSONArray files = (JSONArray) data;
                JSONArray pending = new JSONArray();
                long size = 0;
                for (int i = 0; i < files.length(); i++) {
                    JSONObject file = files.optJSONObject(i);
                    // A file is pending when its stored hash differs or its local copy is missing.
                    // For example, two stale files of sizes 100 and 300 give a total of 400.
                    if (!file.optString("hash").equals(db.SelectHash(file.optString("name")))
                            || !new File(updateDir() + file.optString("name")).exists()) {
                        pending.put(file);
                        size += file.optLong("size");
                    }
                }
                // Each check replaces any earlier pending list.
                pendingFiles = pending;
                pendingSize = size;
                // With nothing to download, Unity gets success at once; otherwise it gets the byte
                // total, and the download starts only when updateFiles is called.
                if (pending.length() == 0) {
                    sendMessageToUnityPlayer(Message.GET_DYNAMIC_UPDATE_SUCCESS, "");
                } else {
                    sendMessageToUnityPlayer(Message.GET_DYNAMIC_UPDATE_TOTAL_SIZE, String.valueOf(size));
                }
            }
        });
    }

    /** Downloads the pending files, recording each hash; reports the percentage done as it goes. */
    protected void updateFiles() {
        // The pending list is taken and cleared before the thread starts, so a second call finds
        // an empty list and reports success at once.
        final JSONArray files = pendingFiles == null ? new JSONArray() : pendingFiles;
        final long total = pendingSize;
        pendingFiles = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager db = DatabaseManager.getIntence(getApplicationContext());
                long done = 0;
                try {
                    for (int i = 0; i < files.length(); i++) {
                        JSONObject file = files.getJSONObject(i);
                        String name = file.getString("name");
                        // The first failed download stops the loop, and files already finished
                        // keep their records.
                        if (!UpdateAppUtl.downfile(Basic.this, file.getString("url"), updateDir() + name)) {
                            throw new Exception("cannot write " + name);
                        }
                        // Deleting before inserting leaves one record per file name.
                        db.delete(name);
                        ContentValues values = new ContentValues();
                        values.put("file", name);
                        values.put("hash", file.getString("hash"));
                        values.put("size", file.optLong("size"));
                        db.insert(values);
                        done += file.optLong("size");
                        // The percentage is by size: with a total of 400, finishing a 100-byte
                        // file sends 25, and a total of 0 sends 100.
                        sendMessageToUnityPlayer(Message.GET_DYNAMIC_UPDATE_PER,
                                String.valueOf(total > 0 ? done * 100 / total : 100));
                    }
                    sendMessageToUnityPlayer(Message.GET_DYNAMIC_UPDATE_SUCCESS, "");
                } catch (Exception e) {
                    YKLog.Log("update failed: " + e);
                    sendMessageToUnityPlayer(Message.GET_DYNAMIC_UPDATE_FAILED, "");
                }
            }
        }).start();
    }

    protected void clipoboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    protected void cutout() {
        boolean hasCutout = false;
        // Cutout information exists only from Android P on. Earlier versions report false, and so
        // do insets that are not yet available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            hasCutout = insets != null && insets.getDisplayCutout() != null;
        }
        sendMessageToUnityPlayer("have_cutout", String.valueOf(hasCutout));
    }

    protected void yk_restartApplication() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // CLEAR_TASK together with NEW_TASK drops the current task before the launch activity
        // starts, and finish ends this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected void startudppush(String ip, String port, String uid) {
        Intent intent = new Intent(this, OnlineService.class);
        intent.putExtra("CMD", "START");
        intent.putExtra("serverIp", ip);
        intent.putExtra("serverPort", port);
        intent.putExtra("userName", uid);
        // The service receives the name of the concrete subclass, not Basic.
        intent.putExtra("path_activity", getClass().getName());
        startService(intent);
    }

    protected void pushNotification(String content, int seconds, int id) {
        final Context app = getApplicationContext();
        JobServiceHelper helper = JobServiceHelper.GetHelper(app);
        // The callback is set before the job is scheduled; when the job fires, it posts a
        // notification with the content and id it is given.
        helper.setCallBack(new ScheduleJobCallBack() {
            @Override
            public void onRecieve(String content, int id) {
                NotificationUtl.SendNotification(app, content, id);
            }
        });
        helper.ScheduleJob(content, seconds, id);
    }
}
