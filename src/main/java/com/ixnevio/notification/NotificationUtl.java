/*
 * Static helpers for posting the game's notifications and for checking and requesting notification
 * permission. SendNotification builds a tap-to-open notification titled with the app name, using
 * an id the caller chooses. IsTopActivity reports whether the app's own task is in front.
 * AreNotificationsEnabled answers the permission question on each Android generation.
 * OpenNotificationSetting shows a dialog that can send the user to the system settings page. The
 * methods share no state apart from the PATH_ACTIVITY constant.
 */
package com.ixnevio.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.ixnevio.gamecenter.utl.YKLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NotificationUtl {

    /**
     * Same activity name the broadcast receiver uses; it is combined with the running package name
     * into an explicit component.
     */
    public static final String PATH_ACTIVITY = "com.ixnevio.gamecenter.GameCenterActivity";



    /**
     * 发送通知
     *
     * @param context
     * @param content 要显示的通知的内容
     */
    @SuppressLint("NewApi")
    public static void SendNotification(Context context, String content,int nid) {
        Log.d("JobInfo", "NotificationUtl sendNotification........................");

        Intent intent = new Intent();


        String packageName = context.getPackageName();
        ComponentName comp = new ComponentName(packageName, PATH_ACTIVITY);
        intent.setComponent(comp);

        // NEW_TASK is needed because the caller's context may not be an activity. SINGLE_TOP and
        // REORDER_TO_FRONT reuse a running instance of the game activity.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        intent.addFlags(flags);

        // Request code 0 with no flags: a later call with an equal intent reuses the existing
        // PendingIntent.
        PendingIntent pt = PendingIntent.getActivity(
                context, 0, intent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name, the same one NotifBroadCast uses, so both post
            // into a single channel.
            String channelId = context.getPackageName();       // 必须与添加渠道时的保持一致
            String channelName = context.getResources().getString(ResourceUtils.getStringId(context,"app_name"));

            // 步骤一：创建渠道
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelName,
                    importance);
            // 设置渠道描述
            channel.setDescription("game notfication");
            // 是否绕过请勿打扰模式
            channel.setBypassDnd(true);
            // 是否振动
            channel.enableVibration(true);
            // 是否可以有灯光
            channel.enableLights(true);
            // 设置锁屏可见
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // 步骤二：在NotificationManager中给定渠道
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            Notification build = new Notification.Builder(context, channelId)
                    .setSmallIcon(ResourceUtils.getDrawableId(context, "app_icon"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "app_icon")))
                    .setContentTitle(context.getString(ResourceUtils.getStringId(context,"app_name")))
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pt)
                    .build();
            // nid is chosen by the caller. Posting again with the same nid updates that
            // notification in place rather than adding a second one.
            manager.notify(nid, build);
        }
        else {
            // Pre-8.0 path, with no channel. Vibration is set per notification: wait 100 ms,
            // vibrate 200, pause 300, vibrate 400.
            Notification build = new NotificationCompat.Builder(context)
                    .setSmallIcon(ResourceUtils.getDrawableId(context, "app_icon"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "app_icon")))
                    .setContentTitle(context.getString(ResourceUtils.getStringId(context,"app_name")))
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{100, 200, 300, 400})
                    .setContentIntent(pt)
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(nid, build);
        }
        Log.d("JobInfo", "NotificationUtl sendNotification 结束");
    }

    /**
     * Same check as the receiver's isTopActivity, but public. Only the top task is inspected, and
     * an empty task list returns false.
     */
    public static boolean IsTopActivity(Context cxt) {
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = cxt.getApplicationInfo().packageName;
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager
                .getRunningTasks(1);
        if (runningTaskInfoList.size() > 0) {
            Log.d("JobInfo","--" + packageName + "-------------top activity包名-----------"
                    + runningTaskInfoList.get(0).topActivity.getPackageName());
            if (packageName.equals(runningTaskInfoList.get(0).topActivity
                    .getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * API 24 and later ask NotificationManager directly. API 19 to 23 ask AppOpsManager by
     * reflection whether the post-notification op is MODE_ALLOWED for this uid and package. Older
     * versions, and any reflection failure, fall through to true.
     */
    @SuppressLint("NewApi")
    public static boolean AreNotificationsEnabled(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                // 通过反射查询通知权限的 AppOps 状态
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                // OP_POST_NOTIFICATION and checkOpNoThrow with (int, int, String) are looked up by
                // name, so a missing member throws and lands in the catch.
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // For a static field the object passed to get is ignored, so Integer.class only
                // fills the argument.
                int value = (Integer)opPostNotificationValue.get(Integer.class);
                // checkOpNoThrow returns a boxed mode that is unboxed and compared with
                // MODE_ALLOWED; any other mode means notifications are blocked.
                return ((Integer)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {

            }
        }
        // Callers get true whenever no check could be made, so false only ever comes from a
        // successful check.
        return true;
    }

    /**
     * Shows a dialog, so the context must be one that can host a window, such as an Activity. It
     * cannot be dismissed by back or outside taps, so the user must pick a button.
     */
    public static void  OpenNotificationSetting(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("城主大人,打开消息推送,准时参加各种精彩活动.")
                .setCancelable(false)
                .setNegativeButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // On 8.0 and later the app's notification page is opened, identified by
                        // the package extra put below. Earlier versions open the app details page,
                        // addressed by a package URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        } else {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                        }

                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                        // Starting only when something resolves avoids ActivityNotFoundException
                        // on devices lacking the page; otherwise the tap does nothing.
                        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            context.startActivity(intent);
                        }
                    }
                })
                .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The refuse button only shows a toast. Nothing is stored, so the dialog
                        // can be shown again later.
                        YKLog.Toast(context,"城主大人，您可以随时在手机设置里打开消息推送。");
                    }
                });
        builder.show();
    }

}
