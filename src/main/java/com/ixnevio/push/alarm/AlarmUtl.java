package com.ixnevio.push.alarm;

import android.content.Context;

// SKELETON (phase 0): signatures only, filled by the scheduled-notification issue.
public class AlarmUtl {
	public static AlarmUtl GetAlarmUtl(Context context) {
		return new AlarmUtl();
	}

	public void ScheduleJob(String content, int seconds, int jobId) {
	}

	public void CancelSameJob(int jobId) {
	}

	public void onDestory() {
	}
}
