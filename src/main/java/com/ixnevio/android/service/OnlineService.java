/*
 * Runs a background Android service that keeps a push-notice client logged in and turns messages
 * posted to its handler into system notifications. onStartCommand merges server address, port and
 * user names from the start intent with those saved in the "udp" preferences, then startServer
 * saves them, sets up the shared PushNoticeClient with login, message and ping handlers, and logs
 * in or relogs. Each login schedules an IS_LOGIN_SUCCESS check five minutes later, which retries
 * with the saved settings while islogin is false. A static counter stops the service after more
 * than 20 startServer calls.
 */
package com.ixnevio.android.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.ixnevio.android.utl.Util;
import com.ixnevio.pushNotice.PushNoticeClient;
import com.ixnevio.service.LoginHandler;
import com.ixnevio.service.MessageHandler;
import com.ixnevio.service.PingHandler;

import java.net.SocketException;
import java.net.UnknownHostException;

@SuppressLint("NewApi")
public class OnlineService extends Service {

	/**
	 * Set in onCreate to the running instance; both notification builders pass it to
	 * ResourceUtils.getStringId.
	 */
	public static OnlineService onlineService = null;

	public static final int BACK_SERVER_MESSAGE = 0;

	public static final int IS_LOGIN_SUCCESS = 1;

	/**
	 * Names the preferences file holding server settings, user names, activity path and seen
	 * message ids, and doubles as the log tag.
	 */
	private static final String FILENAME = "udp";

	/**
	 * Delay before the login check runs: 5 * 60 * 1000 = 300000 ms, five minutes.
	 */
	public static final int UDP_LOGIN_TIME_OUT = 5 * 60 * 1000;

	private static final String MESSAGEID = "messageid";

	private PushNoticeClient client = null;

	String serverIp;

	String serverPort;

	String userName;

	/**
	 * Class name of the activity opened when a notification is tapped, paired with the app's
	 * package name in sendNotification.
	 */
	String PATH_ACTIVITY;

	/**
	 * "START" makes startServer call login; any other value, including null from an intent without
	 * CMD, makes it call reLogin.
	 */
	String cmd;

	private static final String SERVERIP = "serverIp";

	private static final String SERVERPORT = "serverPort";

	private static final String USERNAME = "userName";

	private static final String PATHACTIVITY = "path_activity";
	public static boolean islogin;

	/**
	 * Counts startServer calls for the whole process; being static, it is not reset when the
	 * service is created again.
	 */
	private static int i = 0;

	public static final int SERVICE_OUTTIME = 2;
	/**
	 * Created without a looper argument, so it attaches to the thread building the service and
	 * handles the three cases one at a time there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BACK_SERVER_MESSAGE:
				Bundle fromData = msg.getData();

				String message = fromData.getString("message");
				String id = fromData.getString("id");
				long userid = fromData.getLong("userid");

				try {
					// The acknowledgement goes out before the duplicate check, so a repeated id is
					// still acknowledged.
					PushNoticeClient.getIntence().backMessage(id, userid);

					SharedPreferences prev = getSharedPreferences(FILENAME,
							Context.MODE_PRIVATE);
					String oldIdString = prev.getString(MESSAGEID, "");
					boolean isSameId = false;
					if (!"".equals(oldIdString.trim())) {
						String[] idArray = oldIdString.split("\\|");

						for (int j = 0; j < idArray.length; j++) {
							if (id.equals(idArray[j])) {
								isSameId = true;
								break;
							}
						}

						// When the id is already stored, the break leaves the switch, so a repeat
						// gets no notification and the list stays as is. With ten or more stored
						// ids a new id cuts the list to its tenth entry, e.g. "a0|...|a9" plus "b"
						// ends as "a9|b".
						if (!isSameId) {
							if (idArray.length >= 10) {
								SharedPreferences.Editor editor1 = prev.edit();
								editor1.putString(MESSAGEID, idArray[9]);
								editor1.commit();
							}
						} else
							break;
					}
					if (!Util.isTopActivity(getApplicationContext())) {
						sendNotification(getApplicationContext(), message);
					}
					// Read again because the editor above may have shortened the list; "a|b" with
					// id "c" is saved as "a|b|c".
					oldIdString = prev.getString(MESSAGEID, "");
					if (!"".equals(oldIdString.trim())) {
						oldIdString += "|";
					}
					oldIdString += id;

					SharedPreferences.Editor editor = prev.edit();
					editor.putString(MESSAGEID, oldIdString);
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();

					Log.d(FILENAME, e.toString());
				}

				break;
			case IS_LOGIN_SUCCESS:
				Log.d(FILENAME, "IS_LOGIN_SUCCESS");
				// Drops any other queued check so a single retry runs per firing.
				handler.removeMessages(IS_LOGIN_SUCCESS);
				if (!islogin) {
					SharedPreferences prefs = getSharedPreferences(FILENAME,
							Context.MODE_PRIVATE);
					serverIp = prefs.getString(SERVERIP, "");
					serverPort = prefs.getString(SERVERPORT, "");
					userName = prefs.getString(USERNAME, "");
					cmd = "START";
					// Each retry counts toward the 20-call limit in startServer.
					startServer(serverIp, serverPort, userName, cmd);
				} else {
					Log.d(FILENAME, "login success");
				}
				
				break;
			case SERVICE_OUTTIME:
				Log.d(FILENAME, "stopSelf  service");
				if (client != null) {
					client.setRun(false);
				}
				// The client has already been told to stop running; the resulting onDestroy closes
				// it.
				OnlineService.this.stopSelf();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		onlineService = this;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stored values act as defaults; a null intent keeps them all and only sets cmd to START.
		SharedPreferences prefs = getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		serverIp = prefs.getString(SERVERIP, "");
		serverPort = prefs.getString(SERVERPORT, "");
		userName = prefs.getString(USERNAME, "");
		PATH_ACTIVITY = prefs.getString(PATHACTIVITY, "");

		if (intent == null) {
			Log.d(FILENAME, "onStartCommand: null");
			cmd = "START";
		} else {

			cmd = intent.getStringExtra("CMD");
			if ("START".equals(cmd)) {

				serverIp = intent.getStringExtra(SERVERIP);
				serverPort = intent.getStringExtra(SERVERPORT);
				String userNameTemp = intent.getStringExtra(USERNAME);
				PATH_ACTIVITY = intent.getStringExtra(PATHACTIVITY);

				// New user names go to the front of a "|"-separated list, e.g. stored "alice" plus
				// "bob" gives "bob|alice"; a name already in the list leaves it unchanged.
				if (!"".equals(userName.trim())) {
					String[] userNameArray = userName.split("\\|");

					boolean isSameName = false;
					for (int i = 0; i < userNameArray.length; i++) {
						if (userNameTemp.equals(userNameArray[i])) {
							isSameName = true;
							userNameTemp = "";
							break;
						}
					}

					if (!"".equals(userNameTemp) && !isSameName) {
						// With ten or more names only the last eight are kept: for a0..a9 the loop
						// builds "a2|...|a9|", and the new name is then put in front; the trailing
						// "|" yields no entry when split.
						if (userNameArray.length > 9) {
							userName = "";
							for (int i = 1; i < 9; i++) {
								userName = userNameArray[userNameArray.length - i]
										+ "|" + userName;
							}
						}

						userName = userNameTemp + "|" + userName;
					}
				} else {
					userName = userNameTemp;
				}
			}
		}

		startServer(serverIp, serverPort, userName, cmd);
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	protected void startServer(String serverIp, String serverPort,
			String userName, String cmd) {
		Log.d(FILENAME, "serverIp:" + serverIp);
		Log.d(FILENAME, "serverPort:" + serverPort);
		Log.d(FILENAME, "userName:" + userName);
		Log.d(FILENAME, "cmd:" + cmd);
		Log.d(FILENAME, "i:" + i);
		i++;

		// The 21st call and every later one posts SERVICE_OUTTIME instead of connecting.
		if (i > 20) {
			handler.sendEmptyMessage(SERVICE_OUTTIME);
		} else {
			// Any missing or blank value returns before saving or scheduling a check, so this call
			// queues no retry.
			if (serverIp == null || serverIp.trim().length() == 0
					|| "".equals(serverIp.trim()) || serverPort == null
					|| serverPort.trim().length() == 0
					|| "".equals(serverPort.trim()) || userName == null
					|| userName.trim().length() == 0
					|| "".equals(userName.trim())) {
				Log.d(FILENAME, "serverIp serverPort userName is null");
				return;
			}

			SharedPreferences prefs = getSharedPreferences(FILENAME,
					Context.MODE_PRIVATE);

			// Saved before connecting so the IS_LOGIN_SUCCESS retry and later starts read the same
			// values.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(SERVERIP, serverIp);
			editor.putString(SERVERPORT, serverPort);
			editor.putString(USERNAME, userName);
			editor.putString(PATHACTIVITY, PATH_ACTIVITY);
			editor.commit();

			// A non-numeric port makes parseInt throw here, before the try, so the exception
			// reaches the caller.
			int port = Integer.parseInt(serverPort);
			try {

				PushNoticeClient.init(serverIp, port, userName);

				client = PushNoticeClient.getIntence();

				// handler types: 1 = login, 4 = message, 0 = ping
				client.setHandler(1, new LoginHandler());
				client.setHandler(4, new MessageHandler());
				client.setHandler(0, new PingHandler());

				if ("START".equals(cmd)) {
					Log.d(FILENAME, "START");
					client.login();
				} else {
					Log.d(FILENAME, "reLogin");
					client.reLogin();
				}
				// Scheduled after both login and reLogin; the check decides later whether to
				// retry.
				handler.sendEmptyMessageDelayed(IS_LOGIN_SUCCESS,
						UDP_LOGIN_TIME_OUT);

			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		// A null token removes every pending message and callback, so no queued check or stop runs
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		if (client != null) {
			client.close();
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private void sendNotification(Context context, String message) {
		Intent openintent = new Intent();
		String packageName = context.getPackageName();
		// PATH_ACTIVITY is resolved inside this app's own package.
		openintent.setComponent(new ComponentName(packageName, PATH_ACTIVITY));
		openintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				openintent, 0);
		// API 26 and up needs a channel for the notification; older versions use the compat
		// builder with vibration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "channel_1";
			String channelName = "123";
			int importance = NotificationManager.IMPORTANCE_LOW;

			NotificationChannel mChannel = new NotificationChannel(channelId,
					channelName, importance);

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.createNotificationChannel(mChannel);
			// The second setContentTitle replaces "Title" with the app_name string.
			Notification notification = new Notification.Builder(context,
					channelId)
					.setContentTitle("Title")
					.setSmallIcon(
							ResourceUtils.getDrawableId(context, "app_icon"))
					.setLargeIcon(
							BitmapFactory.decodeResource(getResources(),
									ResourceUtils.getDrawableId(context,
											"app_icon")))
					.setContentTitle(
							context.getString(ResourceUtils.getStringId(
									onlineService, "app_name")))
					.setContentText(message).setAutoCancel(true)
					.setContentIntent(pendingIntent).build();

			// The current time truncated to int serves as the id, so notifications posted at
			// different times usually get different ids and stack rather than replace each other.
			int h = (int) System.currentTimeMillis();

			notificationManager.notify(h, notification);
		} else {
			sendNotification_24(context, message, pendingIntent);
		}
	}

	private void sendNotification_24(Context context, String message,
			PendingIntent pendingIntent) {
		final int VIBRATION = 100; // 震动时间
		// Pattern alternates wait and vibrate: wait 100 ms, vibrate 200, pause 300, vibrate 400.
		final long[] VIBRATION_PATTERN = new long[] { VIBRATION,
				VIBRATION + 100, VIBRATION + 200, VIBRATION + 300 };

		NotificationCompat.Builder notification = new NotificationCompat.Builder(
				OnlineService.this);
		Notification noti = notification.setSmallIcon(
				ResourceUtils.getDrawableId(context, "app_icon"))
				.setLargeIcon(
						BitmapFactory.decodeResource(getResources(),
								ResourceUtils.getDrawableId(context,
										"app_icon")))
				.setContentTitle(
						context.getString(ResourceUtils.getStringId(
								onlineService, "app_name")))
				.setContentText(message)
				.setAutoCancel(true)
				.setVibrate(VIBRATION_PATTERN)
				.setContentIntent(pendingIntent)
				.build();

		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int h = (int) System.currentTimeMillis();
		notiManager.notify(h, noti);
	}
}
