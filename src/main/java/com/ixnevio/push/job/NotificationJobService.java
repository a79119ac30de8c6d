/*
 * Runs when a job scheduled by JobServiceHelper comes due and passes the push content from the job
 * extras to the callback held by the helper.
 */
package com.ixnevio.push.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevio.push.callback.ScheduleJobCallBack;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NotificationJobService extends JobService {

	private static final String TAG = "JobInfo_sample";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 计时时间到(时间为initTime或PeriodMillis)=> 已经执行或 pause JobService,将会收到 onStartJob(...)
	 * 
	 * @return false( handled has finished in onStartJob);
	 */
	@Override
	public boolean onStartJob(JobParameters params) {

		ScheduleJobCallBack callback = JobServiceHelper.GetJobCallBack();
		if (callback == null) {
			Log.d(TAG, "NotificationJobService " + " must set callback first..");
			return false;
		}
		String content = params.getExtras().getString(
				JobServiceHelper.PUSH_CONTENT_KEY);
		// Missing or empty content is reported as "content empty" with id -1 instead of the job
		// id.
		if (TextUtils.isEmpty(content)) {
			callback.onRecieve("content empty", -1);
			return false;
		}
		callback.onRecieve(content, params.getJobId());
		// Returning false tells the system the work finished inside this call, so no later
		// jobFinished call is needed.
		return false;
	}

	/**
	 * 检查到条件又不满足时，例如：
	 * requestOnlyNetworkUnMetered/requestOnlyCharging...., <br>
	 * 即使时间到达，但条件不满足时，JobService将被停止，这里收到的是 stop（已经执行）的通知
	 */
	@Override
	public boolean onStopJob(JobParameters params) {
		// Returning false asks the system not to reschedule the stopped job.
		jobFinished(params, false);
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
