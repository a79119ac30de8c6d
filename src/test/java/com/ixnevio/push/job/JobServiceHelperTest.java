/*
 * Robolectric tests of the JobScheduler path. JobServiceHelper schedules jobs that carry push
 * content, and NotificationJobService, when started, hands that content and the job id to the
 * static callback. setUp clears both static fields, so each test starts with no callback and a new
 * helper. Callback results reach the test through the got list.
 */
package com.ixnevio.push.job;

import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.ixnevio.push.callback.ScheduleJobCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobServiceHelperTest {
	private final List<String> got = new ArrayList<String>();
	/**
	 * Records each callback as content:id, so both the values and the order of calls can be
	 * compared as strings.
	 */
	private final ScheduleJobCallBack callBack = (content, id) -> got.add(content + ":" + id);
	private Context context;
	private JobScheduler scheduler;
	private JobServiceHelper helper;

	@Before
	public void setUp() {
		// The helper and its callback are static singletons: start each test without them.
		ReflectionHelpers.setStaticField(JobServiceHelper.class, "mCallback", null);
		ReflectionHelpers.setStaticField(JobServiceHelper.class, "helper", null);
		context = RuntimeEnvironment.getApplication();
		scheduler = context.getSystemService(JobScheduler.class);
		helper = JobServiceHelper.GetHelper(context);
	}

	@Test
	public void scheduleReplaceAndCancelJobs() {
		// Scheduling before a callback is set throws a NullPointerException with a fixed message,
		// and no job is left pending.
		try {
			helper.ScheduleJob("x", 1, 1);
			fail();
		} catch (NullPointerException e) {
			assertEquals("must set callback first!", e.getMessage());
		}
		assertTrue(scheduler.getAllPendingJobs().isEmpty());

		helper.setCallBack(callBack);
		// Job ids act as keys: scheduling id 5 twice keeps only the later job, so three calls
		// leave two pending jobs. The delay is given in seconds and becomes a minimum latency in
		// milliseconds, so 60 becomes 60000.
		helper.ScheduleJob("old", 30, 5);
		helper.ScheduleJob("new", 60, 5);
		helper.ScheduleJob("other", 10, 6);
		assertEquals(2, scheduler.getAllPendingJobs().size());
		JobInfo job = scheduler.getPendingJob(5);
		assertEquals("new", job.getExtras().getString(JobServiceHelper.PUSH_CONTENT_KEY));
		assertEquals(60000, job.getMinLatencyMillis());
		assertEquals(NotificationJobService.class.getName(), job.getService().getClassName());

		// CancelJob removes only its own id, and cancelAllJob clears the rest. None of these calls
		// starts a job, so the callback list stays empty.
		helper.CancelJob(5);
		assertNull(scheduler.getPendingJob(5));
		assertNotNull(scheduler.getPendingJob(6));
		helper.cancelAllJob();
		assertTrue(scheduler.getAllPendingJobs().isEmpty());
		assertTrue(got.isEmpty());
	}

	@Test
	public void startedJobHandsContentAndIdToCallback() {
		NotificationJobService service = Robolectric.setupService(NotificationJobService.class);
		// With no callback set, a started job calls nothing and onStartJob returns false, telling
		// the scheduler the work is already finished.
		assertFalse(service.onStartJob(params(new JobInfo.Builder(1,
				new ComponentName(context, NotificationJobService.class)).build())));
		assertTrue(got.isEmpty());

		helper.setCallBack(callBack);
		helper.ScheduleJob("Castle ready", 60, 9);
		assertFalse(service.onStartJob(params(scheduler.getPendingJob(9))));
		// Empty content is not passed on as it is. The callback gets the text content empty with
		// id -1 instead of the job's id 3.
		helper.ScheduleJob("", 60, 3);
		service.onStartJob(params(scheduler.getPendingJob(3)));
		assertEquals(Arrays.asList("Castle ready:9", "content empty:-1"), got);
	}

	/**
	 * Builds JobParameters directly, filling in only the job id and the extras. Every other
	 * argument is null, 0 or false.
	 */
	private static JobParameters params(JobInfo job) {
		return new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
				false, false, false, null, null, null);
	}
}
