/*
 * Turns a scheduled message broadcast into a status-bar notification that opens the game activity
 * when tapped. On the custom notification action it reads the title and content extras and does
 * nothing more if the app's own task is in front. Otherwise it posts the notification and deletes
 * the preference entry keyed by the title. setAlarmTime reads every stored preference entry,
 * treating each key as a wall-clock time in milliseconds and each value as message text. It
 * notifies at once for past times, schedules a daily repeating alarm that sends the custom action
 * back to this receiver for future ones, and then clears the store.
 */
package com.ixnevio.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixnevio.gamecenter.utl.ResourceUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotifBroadCast extends BroadcastReceiver {

    /**
     * Request code for each scheduled broadcast PendingIntent. putAlarmM increments it after every
     * alarm, so alarms whose intents differ only in extras still get separate PendingIntents. It
     * is static and not persisted, so it starts again at 1 in each new process.
     */
    private static  int alarmRequestCode = 1;

    /**
     * Fully qualified name of the activity opened on tap; it is paired with this app's package
     * name to build an explicit ComponentName.
     */
    public static final String PATH_ACTIVITY = "com.ixnevio.gamecenter.GameCenterActivity";

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("onReceive");
        String action = intent.getAction();
        // Boot completion is only logged; nothing is rescheduled on this path.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            System.out.println("NotifBroadCast ACTION_BOOT_COMPLETED");
        } else if (action.equals("com.ixnevio.notification")) {
            System.out.println("NotifBroadCast onReceive:" + intent.getStringExtra("title") + ":" + intent.getStringExtra("content"));
            // When the app is already in front the message is dropped, and its preference entry is
            // left in place.
            if(isTopActivity(context)) {
                System.out.println("NotifBroadCast isTopActivity exit");
                return;
            }
            // The title and content come straight from the extras; putAlarmM sets the title to the
            // app name.
            sendNotification(context, intent.getStringExtra("title"), intent.getStringExtra("content"));
            // Removes the preference entry whose key equals the title extra.
            SharePreferenceUtl.removeKey(context, intent.getStringExtra("title"));
        }
    }


    /**
     * Each key must parse as a long, or Long.valueOf throws NumberFormatException. Each value is
     * passed on as a String.
     */
    private void setAlarmTime(Context context) {
        Map<String, String> stringStringMap = SharePreferenceUtl.getKeyValues(context);
        System.out.println("NotifBroadCast map:" + stringStringMap);
        Set<String> strings = stringStringMap.keySet();
        for (String key : strings) {
            System.out.println("key:" + key);
            System.out.println("content:" + stringStringMap.get(key));
            putAlarmM(context, stringStringMap.get(key), Long.valueOf(key));
        }
        System.out.println("NotifBroadCast clear");
        // Runs after the loop, so every entry is handled once and then the whole store is emptied,
        // including any boolean or first-install values kept in it by SharePreferenceUtl.
        SharePreferenceUtl.clear(context);
    }

    /**
     * 发送通知
     *
     * @param context
     * @param content 要显示的通知的内容
     */
    @SuppressLint("NewApi")
    private void sendNotification(Context context, String title, String content) {
        System.out.println("sendNotification........................");

        Intent intent = new Intent();


        String packageName = context.getPackageName();
        // The explicit component targets the game activity in this app's own package, so no intent
        // filter is needed.
        ComponentName comp = new ComponentName(packageName, PATH_ACTIVITY);
        intent.setComponent(comp);

        // NEW_TASK is required when starting an activity from a receiver's non-activity context.
        // SINGLE_TOP and REORDER_TO_FRONT bring back an existing instance instead of stacking a
        // new one.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        intent.addFlags(flags);

        // Request code 0 with no flags means later calls with an equal intent reuse the same
        // PendingIntent.
        PendingIntent pt = PendingIntent.getActivity(
                context, 0, intent, 0);
        // Android 8.0 and later need a channel. The channel id is the package name, so every
        // notification from this app shares one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pt)
                    .build();
            // The id is the current time cast to int. Calls in different milliseconds get
            // different ids and stack; two calls in the same millisecond would replace one
            // another.
            manager.notify((int) System.currentTimeMillis(), build);
        }
        else {
            // Pre-8.0 path, with no channel. The vibration pattern waits 100 ms, vibrates 200,
            // pauses 300 and vibrates 400.
            Notification build = new NotificationCompat.Builder(context)
                    .setSmallIcon(ResourceUtils.getDrawableId(context, "app_icon"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "app_icon")))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{100, 200, 300, 400})
                    .setContentIntent(pt)
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int)System.currentTimeMillis(), build);
        }
    }

    //时间延后执行
    private void putAlarmM(final Context context, String content, long time) {
        System.out.println("NotifBroadCast putAlarmM:" + content + " " + time);
        // If the time has already passed, the message is shown at once with the app name as its
        // title instead of being scheduled.
        if(System.currentTimeMillis()> time) {
            System.out.println("System.currentTimeMillis() > time");
            System.out.println("R.string.ixnevio_app_name:" + context.getString(ResourceUtils.getStringId(context,"app_name")));
            sendNotification(context,context.getString(ResourceUtils.getStringId(context,"app_name")), content);
        } else {
            System.out.println("AlarmManager am = (AlarmManager) context");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            final Intent intent = new Intent();
            intent.setAction("com.ixnevio.notification");
            intent.putExtra("title", context.getString(ResourceUtils.getStringId(context,"app_name")));
            intent.putExtra("content", content);
            // The request code is read before the increment, so the first alarm uses 1, the next
            // 2, and so on.
            PendingIntent pi = PendingIntent.getBroadcast(context, alarmRequestCode, intent, 0);
            alarmRequestCode ++;
            // RTC_WAKEUP wakes the device at the given epoch time. The alarm then repeats every
            // INTERVAL_DAY with the same title and content.
            System.out.println("am.set(AlarmManager.RTC_WAKEUP, time, pi);");
            // 从指定时间起每天重复触发
            am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pi);
        }
    }

    /**
     * Looks only at the single most recent task from getRunningTasks(1) and compares its top
     * activity's package with this app's package. An empty list gives false.
     */
    protected static boolean isTopActivity(Context cxt) {
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = cxt.getApplicationInfo().packageName;
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager
                .getRunningTasks(1);
        if (runningTaskInfoList.size() > 0) {
            System.out.println("--" + packageName + "-------------包名-----------"
                    + runningTaskInfoList.get(0).topActivity.getPackageName());
            if (packageName.equals(runningTaskInfoList.get(0).topActivity
                    .getPackageName())) {
                return true;
            }
        }
        return false;
    }


}
