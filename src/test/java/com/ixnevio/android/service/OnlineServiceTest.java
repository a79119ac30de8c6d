/*
 * Robolectric tests that start OnlineService with a start command's extras against a local
 * PushServer. They check login, the settings kept in the "udp" preferences, notifications and
 * receipts for pushed messages, and re-login from saved settings. tearDown stops the push client's
 * threads and clears its static fields through reflection. await drains the main looper while it
 * polls, because the service handles messages there.
 */
package com.ixnevio.android.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixnevio.pushNotice.PushNoticeClient;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {
	private PushServer server;
	private Context ctx = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs = ctx.getSharedPreferences("udp", 0);

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the OS pick a free port; the tests read it back with getPort.
		server = PushServer.start(0);
		// islogin is static, so without this a login from an earlier test would make await pass at
		// once.
		OnlineService.islogin = false;
	}

	// stops the push client's threads and drops the singleton, so each test starts afresh
	@After
	public void tearDown() throws Exception {
		PushNoticeClient c = PushNoticeClient.getIntence();
		if (c != null) {
			Thread thread = (Thread) field("thread").get(c), ping = (Thread) field("pingThread").get(c);
			c.setRun(false);
			c.close();
			// Bounded joins keep a stuck worker from hanging the suite.
			thread.join(5000);
			ping.join(5000);
			field("pushNoticeClient").set(null, null);
			field("isInit").set(null, false);
		}
		server.close();
	}

	private static Field field(String name) throws Exception {
		Field f = PushNoticeClient.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	// as Basic.startudppush starts the service
	private void start(String cmd, String ip, String user) {
		Intent i = new Intent(ctx, OnlineService.class).putExtra("CMD", cmd).putExtra("serverIp", ip)
				.putExtra("serverPort", "" + server.getPort()).putExtra("userName", user)
				.putExtra("path_activity", "com.ixnevio.gamecenter.GameCenterActivity");
		// startCommand calls onStartCommand with flags 0 and start id 1, as the system would after
		// create.
		Robolectric.buildService(OnlineService.class, i).create().startCommand(0, 1);
	}

	private static void await(BooleanSupplier done) throws Exception {
		// At most 100 rounds of 100 ms, about ten seconds, with queued main-looper messages run
		// each round; on timeout the last assert fails the test.
		for (int t = 0; t < 100 && !done.getAsBoolean(); t++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startLogsInAndKeepsSettings() throws Exception {
		start("START", "127.0.0.1", "u1");
		await(() -> OnlineService.islogin);
		assertEquals("127.0.0.1", prefs.getString("serverIp", null));
		assertEquals("" + server.getPort(), prefs.getString("serverPort", null));
		assertEquals("com.ixnevio.gamecenter.GameCenterActivity", prefs.getString("path_activity", null));
		start("START", "127.0.0.1", "u2");
		start("START", "127.0.0.1", "u1");
		// u1, then u2, then u1 again gives "u2|u1", so a name already on the list is not added a
		// second time.
		assertEquals("u2|u1", prefs.getString("userName", null));
		// more than 9 names: the last 8 are kept behind the new one
		prefs.edit().putString("userName", "u1|u2|u3|u4|u5|u6|u7|u8|u9|u10").commit();
		start("START", "127.0.0.1", "n");
		// In this case the expected string ends with a trailing separator, unlike the shorter list
		// above.
		assertEquals("n|u3|u4|u5|u6|u7|u8|u9|u10|", prefs.getString("userName", null));
		// the whole list logged in: a push reaches every name on it
		await(() -> push("u10", "m0"));
	}

	private boolean push(String user, String id) {
		try {
			// Always sends sender id 42 and the same text; checked exceptions become unchecked so
			// push can be used inside a BooleanSupplier.
			return server.push(user, id, 42, "Xin chào");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void pushedMessageNotifiesOnceAndIsAcknowledged() throws Exception {
		start("START", "127.0.0.1", "u1");
		await(() -> OnlineService.islogin);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(push("u1", "m1"));
		// Receipts come back asynchronously, so the test waits for the count before asserting.
		await(() -> server.getReceipts().size() == 1);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("Xin chào", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals(42, server.getReceipts().get(0).senderId);
		assertEquals("m1", server.getReceipts().get(0).content);
		// the same id again: receipt, no second notification
		push("u1", "m1");
		await(() -> server.getReceipts().size() == 2);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// a new id while the app is on top: receipt, no notification
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(ctx.getPackageName(), "A");
		// With this package's activity as the top task, the service sees the app in the
		// foreground.
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		push("u1", "m2");
		await(() -> server.getReceipts().size() == 3);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void emptySettingDoesNotConnectAndOtherCmdRelogsIn() throws Exception {
		start("START", "", "u1");
		// With an empty server address, no push client is created and no settings are saved.
		assertNull(PushNoticeClient.getIntence());
		assertFalse(prefs.contains("serverIp"));
		prefs.edit().putString("serverIp", "127.0.0.1").putString("serverPort", "" + server.getPort())
				.putString("userName", "u7").commit();
		// This intent carries only CMD, so the address, port and user have to come from the saved
		// preferences.
		Robolectric.buildService(OnlineService.class, new Intent().putExtra("CMD", "RELOGIN")).create().startCommand(0, 1);
		await(() -> OnlineService.islogin);
		assertTrue(push("u7", "m3"));
	}
}
