// Stand-in for the game's UDP push server, the one that PushNoticeClient (under OnlineService)
// logs in to. It binds 127.0.0.1 only.
//
// Wire format (the one com.ixnevio.io.UDPByteBuffer writes), big-endian: the first byte is the
// type; a long is 8 bytes; a string is its UTF-8 length in 2 bytes, then the UTF-8 bytes.
//   client -> server  0 ping: nothing else
//                     1 login: md5 hex of (time + user), time, user ("|"-separated names)
//                     2 receipt: md5 hex of (time + sender id + content), time, sender id, content
//   server -> client  0 ping answer: nothing else
//                     1 login answer: one byte, 1 accepted, 0 refused
//                     4 message: id, sender id (long), text
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

	/** A receipt (type 2) whose signature checked out. */
	public static final class Receipt {
		public final long senderId;
		/** What the client acknowledged: OnlineService sends the message id. */
		public final String content;

		Receipt(long senderId, String content) {
			this.senderId = senderId;
			this.content = content;
		}

		@Override
		public String toString() {
			return "receipt sender=" + senderId + " content=" + content;
		}
	}

	private final DatagramSocket socket;
	private final Thread thread;
	private final Map<String, SocketAddress> users = new ConcurrentHashMap<String, SocketAddress>();
	private final List<Receipt> receipts = new CopyOnWriteArrayList<Receipt>();
	private volatile boolean verbose;

	private PushServer(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		thread = new Thread(this::serve, "pushserver");
		thread.start();
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free one (see getPort). */
	public static PushServer start(int port) throws IOException {
		return new PushServer(port);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** Sends a message (type 4) to the user's address; false when that user has not logged in. */
	public boolean push(String user, String id, long senderId, String text) throws IOException {
		SocketAddress to = users.get(user);
		if (to == null) {
			return false;
		}
		byte[] idBytes = id.getBytes(StandardCharsets.UTF_8);
		byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
		ByteBuffer out = ByteBuffer.allocate(1 + 2 + idBytes.length + 8 + 2 + textBytes.length);
		out.put((byte) 4);
		out.putShort((short) idBytes.length).put(idBytes);
		out.putLong(senderId);
		out.putShort((short) textBytes.length).put(textBytes);
		socket.send(new DatagramPacket(out.array(), out.position(), to));
		return true;
	}

	/** The receipts got so far, oldest first. */
	public List<Receipt> getReceipts() {
		return new ArrayList<Receipt>(receipts);
	}

	public void close() throws InterruptedException {
		socket.close();
		thread.join();
	}

	private void serve() {
		byte[] bytes = new byte[65535];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(bytes, bytes.length);
			try {
				socket.receive(packet);
			} catch (IOException e) {
				return; // closed
			}
			try {
				handle(ByteBuffer.wrap(bytes, 0, packet.getLength()), packet.getSocketAddress());
			} catch (BufferUnderflowException | IOException e) {
				log("bad datagram from " + packet.getSocketAddress() + ": " + e);
			}
		}
	}

	private void handle(ByteBuffer in, SocketAddress from) throws IOException {
		int type = in.get();
		if (type == 0) {
			reply(from, new byte[] { 0 });
		} else if (type == 1) {
			String sign = utf(in);
			long time = in.getLong();
			String user = utf(in);
			boolean ok = sign.equals(md5(time + user));
			if (ok) {
				for (String name : user.split("\\|")) {
					if (name.length() > 0) {
						users.put(name, from);
					}
				}
			}
			log("login " + user + (ok ? " accepted" : " refused: bad sign"));
			reply(from, new byte[] { 1, (byte) (ok ? 1 : 0) });
		} else if (type == 2) {
			String sign = utf(in);
			long time = in.getLong();
			long senderId = in.getLong();
			String content = utf(in);
			if (sign.equals(md5(time + "" + senderId + content))) {
				Receipt receipt = new Receipt(senderId, content);
				receipts.add(receipt);
				log(receipt.toString());
			} else {
				log("receipt with a bad sign dropped");
			}
		} else {
			log("unknown type " + type);
		}
	}

	private void reply(SocketAddress to, byte[] bytes) throws IOException {
		socket.send(new DatagramPacket(bytes, bytes.length, to));
	}

	private static String utf(ByteBuffer in) {
		byte[] bytes = new byte[in.getShort() & 0xFFFF];
		in.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void log(String line) {
		if (verbose) {
			System.out.println(line);
		}
	}

	/** java -cp target/classes server.PushServer PORT, then lines "push USER ID SENDERID TEXT". */
	public static void main(String[] args) throws Exception {
		PushServer server = start(Integer.parseInt(args[0]));
		server.verbose = true;
		System.out.println("push server on 127.0.0.1:" + server.getPort()
				+ "; type: push <user> <id> <senderId> <text>");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] parts = line.trim().split(" ", 5);
			if (parts.length == 5 && "push".equals(parts[0]) && parts[3].matches("-?\\d{1,18}")) {
				boolean sent = server.push(parts[1], parts[2], Long.parseLong(parts[3]), parts[4]);
				System.out.println(sent ? "sent" : parts[1] + " has not logged in");
			} else if (line.trim().length() > 0) {
				System.out.println("type: push <user> <id> <senderId> <text>");
			}
		}
		server.thread.join(); // no more input: keep serving until killed
	}
}
