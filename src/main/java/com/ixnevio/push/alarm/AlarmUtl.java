/*
 * Schedules and cancels exact wake-up alarms keyed by a caller-chosen job id, which doubles as the
 * PendingIntent request code. ScheduleJob registers the broadcast with FLAG_UPDATE_CURRENT and
 * records the id in jobIds; CancelSameJob finds the same PendingIntent by id and cancels it;
 * onDestory cancels every recorded id. One process-wide instance from GetAlarmUtl holds the
 * application context and the id set.
 */
package com.ixnevio.push.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.ixnevio.notification.NotifBroadCast;

import java.util.HashSet;
import java.util.Set;

/**
 * Scheduled notifications below API 21: an AlarmManager alarm whose broadcast
 * (action com.ixnevio.notification, extras title and content) NotifBroadCast turns into a notification.
 */
public class AlarmUtl {

	private static final String TAG = "JobInfo_sample";
	public static final String ACTION_NOTIFICATION = "com.ixnevio.notification";
	private static AlarmUtl alarmUtl;
	private Context context;
	private Set<Integer> jobIds = new HashSet<Integer>();

	private AlarmUtl(Context context) {
		// Keeps the application context so the shared instance does not hold on to the first
		// caller's activity.
		this.context = context.getApplicationContext();
	}

	public static AlarmUtl GetAlarmUtl(Context context) {
		if (alarmUtl == null) {
			synchronized (AlarmUtl.class) {
				if (alarmUtl == null) {
					alarmUtl = new AlarmUtl(context);
				}
			}
		}
		return alarmUtl;
	}

	private Intent createIntent(String content) {
		Intent intent = new Intent(ACTION_NOTIFICATION);
		intent.setClass(context, NotifBroadCast.class);
		// CancelSameJob passes null and gets an intent without extras; PendingIntent matching
		// ignores extras, so it still finds the alarm scheduled with content.
		if (content != null) {
			intent.putExtra("title", context.getString(ResourceUtils.getStringId(context, "app_name")));
			intent.putExtra("content", content);
		}
		return intent;
	}

	/**
	 * @param seconds 未来时间 （秒）
	 * @param jobId Alarm的唯一ID, 同一ID的闹钟会被替换
	 */
	public void ScheduleJob(String content, int seconds, int jobId) {
		PendingIntent pi = PendingIntent.getBroadcast(context, jobId, createIntent(content),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The 1000L multiplier widens to long before multiplying, so large second counts cannot
		// overflow int; 90 seconds fires at now plus 90000 ms.
		am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pi);
		synchronized (jobIds) {
			jobIds.add(jobId);
		}
		Log.d(TAG, "alarm set jobId:" + jobId + " seconds:" + seconds);
	}

	public void CancelSameJob(int jobId) {
		PendingIntent pi = PendingIntent.getBroadcast(context, jobId, createIntent(null),
				PendingIntent.FLAG_NO_CREATE);
		if (pi != null) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);
			pi.cancel();
			Log.d(TAG, "alarm canceled jobId:" + jobId);
		}
		synchronized (jobIds) {
			jobIds.remove(jobId);
		}
	}

	public void onDestory() {
		Integer[] ids;
		synchronized (jobIds) {
			// Cancels from a copy, because CancelSameJob removes ids from the set while the loop
			// runs.
			ids = jobIds.toArray(new Integer[0]);
		}
		for (Integer id : ids) {
			CancelSameJob(id);
		}
	}
}
