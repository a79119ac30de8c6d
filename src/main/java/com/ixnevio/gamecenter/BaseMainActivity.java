/*
 * Bridges a game engine and an SDK singleton for login, logout, payment and role tracking, and
 * adds voice recording, battery and cache helpers. Game calls arrive as methods, and results go
 * back through sendMessageToUnityPlayer as an event name plus a string payload. Login runs in two
 * stages: the SDK login yields an access token, and loginThree then posts that token to a URL from
 * manifest meta-data and fills inherited URL and user fields. accountLoginServer, sendRoleinfo and
 * the role mapping calls read those fields, so they depend on a successful login first. The static
 * baseMainActivity and the inherited fields are the state shared across callbacks.
 */
package com.ixnevio.gamecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tormerex.sdk.LoginCallback;
import com.tormerex.sdk.LogoutCallback;
import com.tormerex.sdk.PaymentCallback;
import com.tormerex.sdk.SohaSDK;
import com.tormerex.sdk.login.model.SohaLoginResult;
import com.tormerex.sdk.payment.model.SohaPaymentResult;
import com.ixnevio.audiomp3.AudioRecorderMain;
import com.ixnevio.audiomp3.HttpVedioUtil;
import com.ixnevio.gamecenter.net.CallBack;
import com.ixnevio.gamecenter.net.HttpConnect;
import com.ixnevio.gamecenter.utl.DialogManager;
import com.ixnevio.gamecenter.utl.FileOperationUtil;
import com.ixnevio.gamecenter.utl.SignUtil;
import com.ixnevio.gamecenter.utl.YKLog;
import com.ixnevio.notification.NotificationUtl;
import com.ixnevio.notification.SharePreferenceUtl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMainActivity extends Basic {
    /**
     * Vars
     */
    private String productId, productName, productPrice;
    protected static final String TAG = "BaseMainActivity";
    /**
     * Assigned in onCreate and used as the Context for dialogs, toasts, finish and background
     * callbacks; it always points at the most recently created instance.
     */
    public static BaseMainActivity baseMainActivity;
    /**
     * Millisecond timestamp taken at recording start; it is part of both recording file names and
     * is passed to stopRecording, so start and stop must see the same value.
     */
    private long time;
    /**
     * A new receiver is created on each getCurrBattery call and unregistered after its first
     * reading.
     */
    BatteryReceiver batteryReceiver;

    /**
     * Set only at the end of init() and polled by the channelInitSucc thread.
     */
    boolean isInitSuccess = false;
    /**
     * 切换账号标志
     */
    boolean switchAcc = false;
    String switchInfo = null;
    /**
     * Handed to the SDK in init; a logout reported by the SDK reaches the game as "auth_logout"
     * with an empty payload.
     */
    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void onLogout() {
            System.out.println("onLogout");
            sendMessageToUnityPlayer("auth_logout", "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static reference is set before init and before the preference write below, which
        // passes baseMainActivity as its context.
        super.onCreate(savedInstanceState);
        baseMainActivity = this;
        init();

        // The notification settings screen opens only when notifications are off and the "notify"
        // flag read here is false; the flag is then stored as true.
        boolean showNotify = SharePreferenceUtl.showFirstDialog(this, "notify");

        if (!NotificationUtl.AreNotificationsEnabled(this) && !showNotify) {
            NotificationUtl.OpenNotificationSetting(this);
            SharePreferenceUtl.putValue(baseMainActivity, "notify", true);
        }


    }

    /**
     * Starts a thread that checks isInitSuccess every 200 ms and sends "init_success" once it is
     * true. Because init() sets the flag synchronously inside onCreate, a call made after onCreate
     * succeeds on the first pass.
     */
    public void channelInitSucc() {
        Log.d(TAG, "channelInitSucc...");
        Thread mTh=new Thread(new Runnable() {
            @Override
            public void run() {
                boolean flag=true;
                while (flag){
                    if (isInitSuccess){
                        sendMessageToUnityPlayer("init_success", "");
                        flag=false;
                    }else{
                        Log.d(TAG, "wait init...");
                    }
                    // The sleep also runs after the event is sent, so the thread ends about 200 ms
                    // later; an interrupt is only printed and the loop continues.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mTh.start();
    }


    private void init() {
        // On a cold start the notification-click extra defaults to false, unlike onNewIntent,
        // which defaults to true.
        boolean isClickNoti = getIntent().getBooleanExtra("action_notification_game_push", false);
        SohaSDK.getInstance().setClickNoti(isClickNoti).init(this, logoutCallback);
        SohaSDK.getInstance().setLanguage(this, "vi");
        // The flag is set as soon as the SDK init call returns, not from an SDK callback.
        isInitSuccess = true;
        stepInfo("-1");
    }

    public void ykTutorialFinish() {
        System.out.println("---stepInfo ykTutorialFinish---");
        SohaSDK.getInstance().trackingTutorial();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate, sends "show_game".
        sendMessageToUnityPlayer("show_game", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("sohatag", "basemain onnewintent");

        // A new intent without the extra is treated as a notification click, because the default
        // here is true.
        boolean isClickNoti = intent.getBooleanExtra("action_notification_game_push", true);
        SohaSDK.getInstance().setClickNoti(isClickNoti);

        SohaSDK.getInstance().trackingNotification(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    protected void checkLoginStatus() {
        // Always reports "false" and does not query the SDK for a session.
        sendMessageToUnityPlayer("auth_status", Boolean.toString(false));
    }

    @Override
    protected void accountLogin(String arg) {
        // A successful SDK login continues in loginThree, and an error sends "login_failed". A
        // cancel is only logged, so the game receives no event for it.
        SohaSDK.getInstance().login(this, new LoginCallback() {
            @Override
            public void onSuccess(SohaLoginResult sohaLoginResult) {
                Log.d(TAG, "onSuccess: accessToken received");
                Log.d(TAG, "onSuccess: userID: " + sohaLoginResult.getUserId());
                System.out.println("onLoginSuccess");
                    loginThree(sohaLoginResult);
            }

            @Override
            public void onError() {
                Log.d(TAG, "onError");
                System.out.println("login onError");
                sendMessageToUnityPlayer("login_failed", "");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
            }
        });
    }

    /**
     * Builds the URL as the LOGIN_THREE meta-data value + "?accessToken=" + the URL-encoded token,
     * so a token "a+b" is sent as "a%2Bb". The response decides whether the game gets
     * "login_success" or "login_failed".
     */
    private void loginThree(SohaLoginResult sohaLoginResult) {
        String url = "";
        try {
            url = baseMainActivity.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("LOGIN_THREE")
                    + "?accessToken=" + URLEncoder.encode(sohaLoginResult.getAccessToken(),"UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before the post and is dismissed first in the callback,
        // whatever the outcome.
        DialogManager.showProgress(baseMainActivity, "Tải thông tin người dùng...", true, false);
        HttpConnect httpConnect = new HttpConnect();
        httpConnect.post(url, new CallBack() {
            @Override
            public void callBack(String str) {
                DialogManager.dismiss();
                try {
                    YKLog.Log("str:" + str);
                    // The response must look like {"status":..., "data":{user_id, open_id,
                    // serverlist_url, userinfo_url, createorder_url, login_url, payback_url},
                    // "msg":...}. Any missing key throws a JSONException, which ends in the catch
                    // below with "login_failed".
                    JSONObject jsonObject = new JSONObject(str);

                    // Throws when "status" is absent, which sends the flow to the catch.
                    jsonObject.getString("status");

                    if (TextUtils.equals(jsonObject.getString("status"), "1")) {

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        mPlatformUserId = dataObject.getString("user_id");
                        channelUserId = dataObject.getString("open_id");
                        mServerListUrl = dataObject.getString("serverlist_url");
                        mUserinfoUrl = dataObject.getString("userinfo_url");
                        createOrderUrl = dataObject.getString("createorder_url");
                        loginServerUrl = dataObject.getString("login_url");
                        // mServerListStateUrl receives the same serverlist_url value as
                        // mServerListUrl.
                        mServerListStateUrl = dataObject.getString("serverlist_url");
                        mPaycallbackUrl = dataObject.getString("payback_url");

                        // A "1" status alone is not enough: if user_id is " ", it trims to "" and
                        // login still fails.
                        if ("".equals(mPlatformUserId.trim()) || "".equals(mServerListUrl.trim())) {
                            sendMessageToUnityPlayer("login_failed", "");
                        } else {
                            sendMessageToUnityPlayer("login_success", "");
                        }
                    } else {
                        // On any status other than "1", the server's "msg" is shown as a toast
                        // before the failure event.
                        YKLog.Toast(baseMainActivity, jsonObject.getString("msg"));
                        sendMessageToUnityPlayer("login_failed", "");
                    }
                } catch (Exception e) {
                    YKLog.Log("e:" + e.toString());
                    sendMessageToUnityPlayer("login_failed", "");
                }
            }
        });
    }

    /**
     * Needs loginServerUrl and mPlatformUserId from a successful loginThree. Values are joined
     * without encoding, for example user "42" and server "7" give
     * <login_url>?platformuserid=42&sid=7&signinfo=<md5 signature>&packagename=<pkg>&pkn=<pkg>,
     * with the package name sent twice.
     */
    protected void accountLoginServer(String serverId) {
        mCurrentServerId = serverId;

        String loginUrl = loginServerUrl + "?platformuserid=" + mPlatformUserId + "&sid=" + mCurrentServerId
                + "&signinfo=" + SignUtil.getSignInfo(baseMainActivity,"md5") + "&packagename=" + baseMainActivity.getPackageName() + "&pkn=" + getPackageName();
        System.out.println(loginUrl);
        LoginServer(loginUrl);
        sendIxnevioDeviceId(ixnevio_deviceid, deviceId, PLATFORM, "0", mCurrentServerId);
    }

    @Override
    protected void quickLogin(String arg) {
        // Quick login is the full SDK login; arg is ignored.
        accountLogin(arg);
    }

    @Override
    protected void loginChange() {
        System.out.println("loginChange");
        // Only asks the SDK to log out; the game hears of it only through logoutCallback, if the
        // SDK invokes it.
        SohaSDK.getInstance().logout(this);
    }

    @Override
    protected void buyCommodityById(String itemId) {
        // Without a product list it only shows a toast. Otherwise the item is matched on its "id"
        // field and "name", "amount" and "rate" are read. A "recharge" value other than "0" stops
        // the purchase with a toast, while a missing "recharge" key is only logged and payment
        // continues.
        if (mProductList != null) {
            this.productId = itemId;
            try {
                JSONObject jsonObject = getJSONObjectByJSONArray("id", itemId, mProductList);
                this.productName = jsonObject.getString("name");
                this.productPrice = jsonObject.getString("amount");
                // If "rate" (or any earlier field) is missing, the outer catch prints the error,
                // the recharge check is skipped, and pay is still called.
                jsonObject.getString("rate");
                try {
                    String recharge = jsonObject.getString("recharge");
                    if (!"0".equals(recharge)) {
                        Toast.makeText(baseMainActivity, "Không thể nạp mốc này, hãy liên hệ CSKH!", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    System.out.println("not found " + itemId + " recharge");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the activity and callback are passed to pay. Success has an empty handler, and
            // error or cancel only print, so no payment event reaches the game from here.
            SohaSDK.getInstance().pay(BaseMainActivity.this, new PaymentCallback() {
                @Override
                public void onSuccess(SohaPaymentResult sohaPaymentResult) {

                }

                @Override
                public void onError() {
                    System.out.println("pay onError");
                }

                @Override
                public void onCancel() {
                    System.out.println("pay onCancel");
                }
            });
        } else {
            Toast.makeText(baseMainActivity,
                    "Không có thông tin danh sách vật phẩm, hãy lấy danh sách trước", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as buyCommodityById, but looks up the item in mProductList_pro. keywords is not used.
     */
    protected void buyCommodityById_pro(String itemId, String keywords) {
        // The same rules apply as in buyCommodityById: a null list shows a toast, a non-"0"
        // recharge returns early, and other lookup errors still lead to pay.
        if (mProductList_pro != null) {
            this.productId = itemId;
            try {
                JSONObject jsonObject = getJSONObjectByJSONArray("id", itemId, mProductList_pro);
                this.productName = jsonObject.getString("name");
                this.productPrice = jsonObject.getString("amount");
                jsonObject.getString("rate");
                try {
                    String recharge = jsonObject.getString("recharge");
                    if (!"0".equals(recharge)) {
                        Toast.makeText(baseMainActivity, "Không thể nạp mốc này, hãy liên hệ CSKH!", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    System.out.println("not found " + itemId + " recharge");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SohaSDK.getInstance().pay(BaseMainActivity.this, new PaymentCallback() {
                @Override
                public void onSuccess(SohaPaymentResult sohaPaymentResult) {

                }

                @Override
                public void onError() {
                    System.out.println("pay onError");
                }

                @Override
                public void onCancel() {
                    System.out.println("pay onCancel");
                }
            });
        } else {
            Toast.makeText(baseMainActivity,
                    "Không có thông tin danh sách vật phẩm, hãy lấy danh sách trước", Toast.LENGTH_LONG).show();
        }
    }

    protected void exitPlatform() {
        System.out.println("exitPlatform");
        // Finishes through the static reference, which is the latest created instance.
        baseMainActivity.finish();
    }

    @Override
    protected void showSocial() {

    }

    public void showExitGame() {
        System.out.println("showExitGame");
        // Only asks the game to show its exit prompt; nothing is closed here.
        sendMessageToUnityPlayer("show_exit", "");
    }

    protected void ykEnterGame(final String roleid, final String rolename, final String rolelevel, final String zoneid,
                               final String zoneName, final String roletype, final String rolegender,
                               final String partyid, final String partname, final String balance,
                               final String viplevel, final String createroletime) {
        // Entering the game is only logged; nothing is passed to the SDK or stored.
        YKLog.Log("enterGame:" + "roleId:" + roleid + "：roleName：" + rolename + "：roleLevel：" + rolelevel
                + "：zoneId：" + zoneid + "：zoneName：" + zoneName + "：roleType：" + roletype
                + "：roleGender：" + rolegender + "：partyid：" + partyid + "：partyName：" + partname + "：balance："
                + balance + "：vipLevel：" + viplevel + "：createroleTime：" + createroletime);
    }

    protected void ykLevelUp(String levelName) {
        System.out.println("ykLevelUp" + levelName);
        // Uses the server from accountLoginServer and the role id and name stored by
        // ykGameRoleInfo, so both should be called first. levelName is passed in the level
        // position.
        SohaSDK.getInstance().mapUserGame(BaseMainActivity.this, mCurrentServerId, gameRoleId, gameRoleName, levelName);
    }

    protected void ykCreateRole(final String roleid, final String rolename, final String roletype, final String rolegender,
                                final String rolelevel, final String zoneid, final String zoneName, final String createroletime,
                                final String extra) {
        // Role creation is only logged.
        YKLog.Log("createRole:" + "roleId:" + roleid + "：roleName：" + rolename + "：roleType：" + roletype
                + "：roleGender：" + rolegender + "：roleLevel：" + rolelevel + "：zoneId：" + zoneid + "：zoneName："
                + zoneName + "：extra：" + extra + " createRoleTime:" + createroletime);
    }

    public void mShare(String title, String message, String path) {
        YKLog.Log("title:" + title + " message:" + message + " path:" + path);

        // No sharing takes place: "share_success" is sent when all three arguments are non-empty,
        // and otherwise no event is sent.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(path)) {
            sendMessageToUnityPlayer("share_success", "");
        }
    }

    // 上报游戏角色信息：角色 ID、角色名称、角色等级、区服 ID、区服名称、其他、角色创建时间
    public void ykGameRoleInfo(String roleid, String rolename, String levelid, String zoneid, String zonename,
                               String other, String createroletime)
    {
        // These fields stay set for later calls; ykLevelUp reads gameRoleId and gameRoleName from
        // them.
        this.gameRoleLevel = levelid;
        this.gameRoleId = roleid;
        this.gameRoleName = rolename;
        this.gameZoneId = zoneid;
        this.gameZoneName = zonename;
        this.gameExtra = other;

        // 上报
        sendRoleinfo(mPlatformUserId, mCurrentServerId, gameRoleName, gameRoleLevel, gameExtra);

        System.out.println("gameRoleLevel:" + gameRoleLevel + " gameRoleId:" + gameRoleId + " gameRoleName:"
                + gameRoleName + " gameZoneId:" + gameZoneId + " gameZoneName:" + gameZoneName + " gameExtra:"
                + gameExtra + " createroletime:" + createroletime);

        System.out.println("setUserConfig:" + "mAreaId:" + mCurrentServerId + " mRoleId：" + gameRoleId
                + " mRoleName:" + gameRoleName + " mRoleLevel:" + gameRoleLevel);
        SohaSDK.getInstance().mapUserGame(BaseMainActivity.this, mCurrentServerId, gameRoleId, gameRoleName, gameRoleLevel);
    }

    public void ykPayGameRoleInfo(String money, String viplevel, String extra_pay) {
        // Values are only stored and printed here.
        this.gameMoney = money;
        this.gameVip = viplevel;
        this.gameExtraPay = extra_pay;
        System.out.println("gameMoney:" + gameMoney + " gameVip:" + gameVip + " gameExtraPay:" + gameExtraPay);
    }

    /**
     * vedioStar is true between start and stop, and isUpdate is true while an upload is in flight;
     * together they make start and stop ignore overlapping calls.
     */
    boolean vedioStar = false;
    private String vedioUrl = "";
    String rootVedioPath = "";
    /**
     * Result of startRecording, checked again at stop so that a failed start ends as a microphone
     * failure.
     */
    boolean recordSuccess = true;
    boolean isUpdate = false;
    /**
     * Duration in milliseconds from stopRecording; it is compared with 1000 and divided by 1000
     * for the game.
     */
    long recordTime = 0l;

    /**
     * size is parsed as an int and duration as seconds; for example duration "60" schedules an
     * automatic stop after 60000 ms.
     */
    public void ykStartVedio(String url, String size, String duration) {
        if (!isUpdate && !vedioStar) {
            vedioStar = true;
            System.out.println("ykStartVedio:" + url + "  " + size + "  " + duration);
            // Recordings and downloads share this external-storage folder, which always ends with
            // a separator.
            rootVedioPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + "zhidian" + File.separator + baseMainActivity.getPackageName() + File.separator
                    + "zhidianvedio" + File.separator;
            vedioUrl = url;
            int recordSize = Integer.valueOf(size);
            long maxSeconds = Long.valueOf(duration);
            time = System.currentTimeMillis();
            // 到达最长录音时长后自动停止
            handler.postDelayed(runnable, maxSeconds * 1000l);
            // File names are the user id followed by the timestamp, so user "42" at time 123
            // records "42123.raw" and "42123.mp3".
            recordSuccess = AudioRecorderMain.startRecording(BaseMainActivity.this, recordSize,
                    mPlatformUserId + time + ".raw",
                    mPlatformUserId + time + ".mp3", rootVedioPath);
            // The timer is cancelled, but vedioStar stays true; the next ykStopVedio clears it and
            // reports failure through the recordSuccess check.
            if (!recordSuccess) {
                handler.removeCallbacks(runnable);
                sendMessageToUnityPlayer("record_vedio_failed", "Chưa cho phép micrô！");
            }
        } else {
            System.out.println("updateing");
        }
    }

    /**
     * Created with the activity on the thread that constructs it, so the auto-stop runnable runs
     * on that thread's looper.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            ykStopVedio();
        }
    };

    /**
     * Reached either from the game or from the timer. The vedioStar check makes a second call
     * after a stop do nothing.
     */
    public void ykStopVedio() {
        if (!isUpdate && vedioStar) {
            vedioStar = false;
            System.out.println("ykStopVedio");
            // Cancels the pending auto-stop so a manual stop is not followed by another.
            handler.removeCallbacks(runnable);
            recordTime = AudioRecorderMain.stopRecording(BaseMainActivity.this, time);
            // A failed start forces the zero case, which reports the microphone message.
            if (!recordSuccess) {
                recordTime = 0l;
            }
            if (recordTime == 0l) {
                sendMessageToUnityPlayer("record_vedio_failed", "Chưa cho phép micrô！");
            } else {
                // For example 800 ms is rejected as too short, while 2500 ms is uploaded and
                // reported as time 2 through integer division.
                if (recordTime < 1000l) {
                    sendMessageToUnityPlayer("record_vedio_failed", "Thời gian ghi âm quá ngắn！");
                } else {
                    // Blocks any new start or stop until the upload callback clears the flag.
                    isUpdate = true;
                    HttpVedioUtil.getIntence().uploadFile(vedioUrl, rootVedioPath + mPlatformUserId + time + ".mp3",
                            new CallBack() {

                                @Override
                                public void callBack(String str) {
                                    System.out.println("callback:" + str);
                                    isUpdate = false;
                                    // Drops the first and last character, then splits on "~"; for
                                    // example xsuccess~abcx becomes ["success","abc"], and "abc"
                                    // is sent as the url.
                                    str = str.substring(1, str.length() - 1);
                                    String[] split = str.split("~");
                                    if ("success".equals(split[0])) {
                                        try {
                                            String url = split[1];
                                            JSONObject jo = new JSONObject();
                                            jo.put("url", url);
                                            jo.put("time", recordTime / 1000l);
                                            sendMessageToUnityPlayer("record_vedio_sucess", jo.toString());
                                        } catch (JSONException e) {
                                            sendMessageToUnityPlayer("record_vedio_failed", "Mạng lỗi, lưu giọng nói thất bại");
                                        }
                                    } else {
                                        sendMessageToUnityPlayer("record_vedio_failed", "Mạng lỗi, lưu giọng nói thất bại");
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * Downloads and plays on a new thread, sending "start_playvedio" between the two steps. The
     * local file name is the url's substring from the last "/" inclusive, so ".../b.mp3" becomes
     * "/b.mp3", which is appended to rootVedioPath.
     */
    public void ykPlayVedio(String url) {
        System.out.println("ykPlayVedio:" + url);
        rootVedioPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "zhidian" + File.separator + baseMainActivity.getPackageName() + File.separator
                + "zhidianvedio" + File.separator;
        new Thread(new Runnable() {

            @Override
            public void run() {
                AudioRecorderMain.playRecordingDownUrl(baseMainActivity, url, rootVedioPath);
                sendMessageToUnityPlayer("start_playvedio", "");
                int lastIndexOf = url.lastIndexOf("/");
                String filename = url.substring(lastIndexOf);
                AudioRecorderMain.playRecording(baseMainActivity, filename, rootVedioPath);
            }
        }).start();

    }

    /**
     * Turns each battery broadcast into a "level|scale" string for the wrapped callback. Its own
     * callBack method is empty, so the work happens in the callback passed to the constructor.
     */
    class BatteryReceiver extends BroadcastReceiver implements CallBack {
        CallBack callBack = null;

        public BatteryReceiver(CallBack mCallBack) {
            this.callBack = mCallBack;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Missing extras default to level 0 and scale 100.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // For example level 57 and scale 100 are passed on as "57|100".
                this.callBack.callBack(level + "|" + scale);
            }
        }

        @Override
        public void callBack(String str) {

        }
    }

    @Override
    public void getCurrBattery() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver(new CallBack() {

            @Override
            public void callBack(String str) {
                // Unregisters on the first delivery, so each getCurrBattery call yields exactly
                // one "current_battery" event.
                unregisterReceiver(batteryReceiver);
                JSONObject json = new JSONObject();

                try {
                    // "57|100" becomes {"level":"57","scale":"100"}, with both values as strings.
                    json.put("level", str.split("\\|")[0]);
                    json.put("scale", str.split("\\|")[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendMessageToUnityPlayer("current_battery", json.toString());
            }
        });
        registerReceiver(batteryReceiver, batteryFilter);// 注册广播接收者
    }

    public void cleanCache() {
        DialogManager.showProgress(baseMainActivity, "Đang xóa cache...", true, false);
        // Deletes only the "zhidian/<package>" folder under the app's internal files directory.
        final String mPath = getFilesDir().getAbsolutePath() + "/zhidian/" + getPackageName();
        FileOperationUtil.deleteDirectory(mPath, new FileOperationUtil.DeleteCallback() {

            @Override
            public void finish(final boolean isSuccess) {
                DialogManager.dismiss();
                // The delete callback's thread is not known here, so the toasts and finish are
                // posted to the UI thread. On success the activity closes; on failure the folder
                // path is shown so the user can delete it.
                baseMainActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!isSuccess) {
                            Toast.makeText(baseMainActivity, "Xóa cache thất bại, hãy xóa thủ công" + mPath + "thư mục.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(baseMainActivity, "Xóa thành công, thoát game", Toast.LENGTH_LONG).show();
                            baseMainActivity.finish();
                        }


                    }
                });

            }
        });
    }

}
