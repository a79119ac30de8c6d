package com.ixnevio.udp;

import android.util.Log;

import com.ixnevio.io.UDPByteBuffer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A UDP link to one server. Datagrams are sent on a worker thread (the callers send from the
 * main thread); received ones are handed to the handler set for their first byte.
 */
public class UDPConnect {
	private static final String TAG = "udp";

	/** How long one recive() call waits for datagrams, in ms. */
	private static final int RECEIVE_WINDOW = 1000;

	private final String host;
	private final int port;
	private final Map<Integer, IMessageHandler> handlers = new ConcurrentHashMap<Integer, IMessageHandler>();
	private final byte[] receiveBytes = new byte[65535];
	private volatile DatagramSocket socket;
	private ExecutorService sender;

	public UDPConnect(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** Opens the socket unless it is open already. */
	public synchronized void connect() throws SocketException {
		if (socket == null || socket.isClosed()) {
			socket = new DatagramSocket();
			sender = Executors.newSingleThreadExecutor(r -> new Thread(r, "udpsend"));
		}
	}

	public synchronized void send(UDPByteBuffer buffer) throws Exception {
		final DatagramSocket s = socket;
		if (s == null || s.isClosed()) {
			throw new SocketException("not connected");
		}
		final byte[] bytes = buffer.toByteArray();
		sender.execute(() -> {
			try {
				if (!s.isConnected()) {
					// from now on only the server's datagrams are received
					s.connect(InetAddress.getByName(host), port);
				}
				s.send(new DatagramPacket(bytes, bytes.length));
			} catch (IOException e) {
				Log.d(TAG, "send failed: " + e);
			}
		});
	}

	/**
	 * Handles the datagrams that arrive within about a second, then returns; never throws.
	 */
	public void recive() {
		DatagramSocket s = socket;
		if (s == null || s.isClosed()) {
			return;
		}
		long deadline = System.currentTimeMillis() + RECEIVE_WINDOW;
		try {
			while (true) {
				long wait = deadline - System.currentTimeMillis();
				if (wait <= 0) {
					return;
				}
				s.setSoTimeout((int) wait);
				DatagramPacket packet = new DatagramPacket(receiveBytes, receiveBytes.length);
				s.receive(packet);
				dispatch(new UDPByteBuffer(packet.getData(), packet.getLength()));
			}
		} catch (SocketTimeoutException e) {
			// nothing more came
		} catch (IOException e) {
			Log.d(TAG, "receive failed: " + e);
		}
	}

	private void dispatch(UDPByteBuffer buffer) {
		try {
			int type = buffer.readUDPByte();
			IMessageHandler handler = handlers.get(type);
			if (handler == null) {
				Log.d(TAG, "no handler for type " + type);
			} else {
				handler.handle(buffer);
			}
		} catch (RuntimeException e) {
			Log.d(TAG, "bad datagram: " + e);
		}
	}

	public synchronized void close() {
		if (sender != null) {
			sender.shutdown();
		}
		if (socket != null) {
			socket.close();
		}
	}

	public void setHandler(int type, IMessageHandler handler) {
		handlers.put(type, handler);
	}
}
