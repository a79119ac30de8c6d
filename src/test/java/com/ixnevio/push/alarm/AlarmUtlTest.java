/*
 * Robolectric test of the alarm-based scheduler. It covers scheduling by request code, replacement
 * of an alarm with the same code, the notification posted when an alarm fires, and cancelling one
 * or all alarms. The static singleton is reset by reflection first, so GetAlarmUtl builds an
 * instance bound to this test's application.
 */
package com.ixnevio.push.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmUtlTest {

	@Test
	public void alarmPostsNotificationAndIsCancelled() throws Exception {
		ReflectionHelpers.setStaticField(AlarmUtl.class, "alarmUtl", null);
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		AlarmUtl util = AlarmUtl.GetAlarmUtl(app);
		long before = System.currentTimeMillis();
		// Both jobs use request code 4, so the second replaces the first and only one alarm
		// remains. Its trigger time must lie 60000 ms after a moment between the two timestamps
		// taken around scheduling.
		util.ScheduleJob("old", 10, 4);
		util.ScheduleJob("Castle ready", 60, 4);
		List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertEquals(1, set.size());
		long at = set.get(0).triggerAtTime;
		assertTrue(at >= before + 60000 && at <= System.currentTimeMillis() + 60000);

		// Sending the alarm's PendingIntent delivers it as the alarm manager would. The main
		// looper is idled so the receiver runs before the notification is checked.
		set.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Castle ready", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

		// CancelSameJob(4) leaves the alarm with code 8 alone, and onDestory removes every alarm
		// still set.
		util.ScheduleJob("b", 5, 8);
		util.CancelSameJob(4);
		set = alarms.getScheduledAlarms();
		assertEquals(1, set.size());
		assertEquals(8, shadowOf(set.get(0).operation).getRequestCode());
		util.ScheduleJob("c", 5, 9);
		util.onDestory();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
