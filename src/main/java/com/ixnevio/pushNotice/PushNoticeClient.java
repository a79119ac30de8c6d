/*
 * Keeps a UDP connection to a push server for one user. init creates the single instance and
 * records the username. login connects, starts a receiver thread and a ping thread, and sends a
 * signed login packet. Messages received on the connection go to handlers registered per type
 * through setHandler, and backMessage sends signed receipts. Both threads loop while the shared
 * isRun flag is true; close interrupts them and clears them, so the next login starts new ones.
 */
package com.ixnevio.pushNotice;

import android.util.Log;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.android.utl.Util;
import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;
import com.ixnevio.udp.UDPConnect;

import java.net.SocketException;

public class PushNoticeClient {
	private UDPConnect connect;
	private Thread thread;
	private Thread pingThread;
	private static PushNoticeClient pushNoticeClient;
	/**
	 * Set by init; until then getIntence returns null.
	 */
	private static boolean isInit;

	private static String username;

	/**
	 * Volatile so both worker threads see a change made from another thread.
	 */
	public volatile boolean isRun = true;

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	private PushNoticeClient(String host, int port) throws SocketException {
		connect = new UDPConnect(host, port);
		connect.connect();
	}

	public static synchronized void init(String host, int port, String username)
			throws SocketException {
		// Host and port only take effect on the first call; later calls just replace the username.
		if (pushNoticeClient == null) {
			pushNoticeClient = new PushNoticeClient(host, port);
		}
		PushNoticeClient.username = username;
		isInit = true;
	}

	public static PushNoticeClient getIntence() {
		if (!isInit) {
			System.err.println("PushNoticeClient not init");
			return null;
		}
		return pushNoticeClient;
	}

	public synchronized void login() throws Exception {
		if (connect != null) {
			connect.connect();
			// Without a close in between, a repeated login only reconnects and resends the packet;
			// it does not start extra threads.
			if (thread == null) {
				thread = new Thread(new UdpreciverRunnable(), "udpreciver");
				thread.start();
			}
			if (pingThread == null) {
				pingThread = new Thread(new UdpPingRunnable(), "udpping");
				pingThread.start();
			}
			long timestamp = System.currentTimeMillis();
			// The signature is the MD5 of the decimal timestamp followed by the username. For
			// example, timestamp 1000 and user bob sign 1000bob. The packet then carries type 1,
			// the signature, the timestamp and the username, in that order.
			String strmd5 = Util.md5(timestamp + username);
			UDPByteBuffer buffer = new UDPByteBuffer();
			buffer.writeUDPByte(1);// 登录
			buffer.writeUDPUTF(strmd5);
			buffer.writeUDPLong(timestamp);
			buffer.writeUDPUTF(username);
			Log.d("udp", "1");
			Log.d("udp", strmd5);
			Log.d("udp", "" + timestamp);
			Log.d("udp", username);
			connect.send(buffer);
		}

	}

	public void close() {
		if (connect != null) {
			connect.close();
		}

		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (pingThread != null) {
			pingThread.interrupt();
			pingThread = null;
		}
	}

	public void reLogin() throws Exception {
		close();
		login();
	}

	public void setHandler(int type, IMessageHandler handler) {
		connect.setHandler(type, handler);
	}

	public void backMessage(String content, long fromid) throws Exception {
		// Nothing is sent for null or empty content or for a zero sender id.
		if (content == null || "".equals(content) || fromid == 0) {
			Log.d("udp", "backmessage:" + content);
			Log.d("udp", "backuserid:" + fromid);
			return;
		}
		long timestamp = System.currentTimeMillis();
		Log.d("udp", "md5str:" + timestamp + fromid + content);
		// Uses the same signing scheme as login: timestamp 1000, sender 42 and content ok sign the
		// string 100042ok.
		String str = Util.md5(timestamp + "" + fromid + content);
		Log.d("udp", "sign:" + str);

		UDPByteBuffer buffer = new UDPByteBuffer();
		buffer.writeUDPByte(2);// 回执
		buffer.writeUDPUTF(str);
		buffer.writeUDPLong(timestamp);
		buffer.writeUDPLong(fromid);
		buffer.writeUDPUTF(content);
		connect.send(buffer);
		Log.d("udp", "backmessage:" + content);
		Log.d("udp", "backuserid:" + fromid);
	}

	class UdpreciverRunnable implements Runnable {

		@Override
		public void run() {
			while (isRun) {

				try {
					// Polls once a second; an interrupt from close ends the loop even while isRun
					// is still true.
					Thread.sleep(1000);
					if (connect != null) {
						connect.recive();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}

	}

	class UdpPingRunnable implements Runnable {

		@Override
		public void run() {
			while (isRun) {
				try {
					Thread.sleep(20000);
					// Sends a one-byte type-0 ping every 20 seconds, but only while
					// OnlineService.islogin is set. Other exceptions are printed and the loop
					// continues.
					if (connect != null && OnlineService.islogin) {
						UDPByteBuffer buffer = new UDPByteBuffer();
						buffer.writeUDPByte(0);// ping
						connect.send(buffer);
						Log.d("udp", "ping");
					}
				} catch (InterruptedException e) {
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}
}
