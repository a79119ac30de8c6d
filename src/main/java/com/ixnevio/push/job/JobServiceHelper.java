/*
 * Schedules one-shot delayed push jobs keyed by an integer id and cancels them. On API 21 and
 * later, a job is built for the system JobScheduler, targeting NotificationJobService, with the
 * push text stored in its extras; on older versions the work is handed to AlarmUtl. A single
 * static callback must be set through setCallBack before ScheduleJob is called, and
 * NotificationJobService reads the same callback when a job fires. The helper is a lazily created
 * singleton bound to the Context of its first caller.
 */
package com.ixnevio.push.job;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevio.push.alarm.AlarmUtl;
import com.ixnevio.push.callback.ScheduleJobCallBack;

import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class JobServiceHelper {

	/**
	 * Static so that NotificationJobService can reach it without the helper instance; once set, it
	 * is never replaced.
	 */
	private static ScheduleJobCallBack mCallback;
	private static final String TAG = "JobInfo_sample";
	private static JobServiceHelper helper;//保持单例模式就好
	private Context context;
	public static final String PUSH_CONTENT_KEY = "push_content";//推送内容的Key

	private JobServiceHelper(Context context) {
		this.context = context;
	}

	public void setCallBack(ScheduleJobCallBack callBack) {
		if (callBack == null) {
			throw new NullPointerException(
					"设置ScheduleJobCallBack 参数不能为Null..");
		}
		// A second call keeps the first callback and ignores the new one.
		if (mCallback != null) {
			return;
		}
		mCallback = callBack;
	}

	/**
	 * 供JobService获取回调
	 */
	public static ScheduleJobCallBack GetJobCallBack() {
		return mCallback;
	}

	/**
	 * Double-checked creation; only the Context of the first call is stored, and later contexts
	 * are ignored.
	 */
	public static JobServiceHelper GetHelper(Context context) {
		if (helper == null) {
			synchronized (JobServiceHelper.class) {
				if (helper == null) {
					helper = new JobServiceHelper(context);
				}
			}
		}
		return helper;
	}

	/**
	 * 创建JobInfo
	 * 
	 * @param seconds 未来时间 （秒）
	 */
	private JobInfo createJobInfo(String content, int seconds, int jobId) {
		JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(
				context.getApplicationContext(),
				NotificationJobService.class));
		// Latency and deadline are equal, so the job becomes due at the delay itself: seconds 30
		// gives 30000 ms for both.
		builder.setMinimumLatency(seconds * 1000);
		builder.setOverrideDeadline(seconds * 1000);

		builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY); // 网络条件

		builder.setRequiresDeviceIdle(false); // 设置为true，那么job只有在设备是空闲（idle）的情况才执行。这可以帮助我们更好的管理系统资源

		// Not persisted, so pending jobs do not survive a device reboot.
		builder.setPersisted(false);
		PersistableBundle bundle = new PersistableBundle();
		// Null or empty content leaves the key out of the extras, and NotificationJobService then
		// reports the job as having empty content.
		if (!TextUtils.isEmpty(content)) {
			bundle.putString(PUSH_CONTENT_KEY, content);// 将消息内容放进Bundle
		}
		builder.setExtras(bundle);

		return builder.build();
	}

	/**
	 * 创建任务 使用JobService
	 * 
	 * @param seconds 未来时间 （秒）
	 * @param jobId JobService的ID
	 */
	private void ScheduleJobWithJobService(String content, int seconds, int jobId) {
		// Any pending job with the same id is cleared before the new one is scheduled.
		CancelJobOfJobService(jobId);
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		int result = jobScheduler//开始执行任务
				.schedule(createJobInfo(content, seconds, jobId));
		if (result == JobScheduler.RESULT_SUCCESS) {// 当规定的时间到的时候，JobService将会执行
			Log.d(TAG, "job scheduler success code:" + result);
		} else {
			Log.d(TAG, "job scheduler failed code:" + result);
			// A rejected schedule is reported through the callback with id -1, the same id used
			// for empty content.
			mCallback.onRecieve("job scheduler failed", -1);
		}
	}

	/**
	 * 使用Alarm创建任务
	 * 
	 * @param seconds 未来时间 （秒）
	 * @param jobId Alarm的唯一ID
	 */
	private void ScheduleJobWithAlarm(String content, int seconds, int jobId) {
		AlarmUtl.GetAlarmUtl(context).ScheduleJob(content, seconds, jobId);
	}

	/**
	 * 创建任务
	 * 
	 * @param seconds 未来时间 （秒）
	 * @param jobId JobService的ID或者 Alarm的唯一ID
	 */
	public void ScheduleJob(String content, int seconds, int jobId) {
		// Both paths depend on the callback: the JobService path reports failures through it, and
		// a fired job delivers its content to it.
		if (mCallback == null) {
			throw new NullPointerException("must set callback first!");
		}
		Log.d(TAG, "Scheduling job" + "  content:" + content + "\n seconds:" + seconds + "\n jobId:" + jobId);
		// JobScheduler exists from API 21. CancelJob uses the same branch, so an id is cancelled
		// on the same mechanism that scheduled it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Log.d(TAG, "5.0以上使用JobService");
			ScheduleJobWithJobService(content, seconds, jobId);
		} else {
			Log.d(TAG, "5.0以下使用Alarm");
			ScheduleJobWithAlarm(content, seconds, jobId);
		}
	}

	/**
	 * 根据jobserviceid 、jobId 或Alarm的唯一ID取消没必要的任务
	 * 
	 * @param jobId JobService的ID或者 Alarm的唯一ID
	 */
	public void CancelJob(int jobId) {
		Log.d(TAG, "cancelJob jobScheduler....  " + "jobId:" + jobId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CancelJobOfJobService(jobId);
		} else {
			CancelJobOfAlarm(jobId);
		}
	}

	/**
	 * 根据jobserviceid 、jobId 取消没必要的JobService任务
	 * 
	 * @param jobId JobService的ID
	 */
	private void CancelJobOfJobService(int jobId) {
		Log.d(TAG, "CancelJobOfJobService....  ");
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		List<JobInfo> sJobList = jobScheduler.getAllPendingJobs();//取得所有任务
		if (sJobList.size() == 0) {
			return;
		}
		boolean hasJob = false;
		Iterator<JobInfo> iterator = sJobList.iterator();
		// The loop only confirms that the id is pending, so it stops at the first match; the
		// cancel itself then goes by the id.
		while (iterator.hasNext()) {//遍历所有任务，取消id一样的任务
			JobInfo info = iterator.next();
			if ((jobId == info.getId())) {//以id为标示
				hasJob = true;
				break;
			}

		}
		if (hasJob) {
			Log.d(TAG, "取消的jobId=" + jobId);
			jobScheduler.cancel(jobId);
		} else {
			Log.d(TAG, "没有需要取消的job...");
		}
	}

	private void CancelAllJobOfJobService() {
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		List<JobInfo> sJobList = jobScheduler.getAllPendingJobs();

		if (sJobList.size() == 0) {
			return;
		}

		Iterator<JobInfo> iterator = sJobList.iterator();
		while (iterator.hasNext()) {
			JobInfo info = iterator.next();
			jobScheduler.cancel(info.getId());
		}

	}

	/**
	 * 根据Alarm的唯一ID取消没必要的Alarm任务
	 * 
	 * @param jobId Alarm的唯一ID
	 */
	private void CancelJobOfAlarm(int jobId) {
		AlarmUtl.GetAlarmUtl(context).CancelSameJob(jobId);

	}

	/**
	 * 取消所有 JobService任务，5.0以上适用
	 */
	public void cancelAllJob() {
		Log.d(TAG, "cancelAllJob jobScheduler....  ");
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		jobScheduler.cancelAll();
	}

	/**
	 * Passing false tells the system not to reschedule the finished job.
	 */
	public void finishJob(JobService service, JobParameters params) {
		Log.d(TAG, "finishJob....  ");
		service.jobFinished(params, false);
	}

	/**
	 * destory..
	 */
	public void onDestory() {
		// Clears the JobScheduler jobs first, then releases the alarm side through AlarmUtl.
		cancelAllJob();
		CancelAllJobOfJobService();
		AlarmUtl.GetAlarmUtl(context).onDestory();
	}
}
