package com.ixnevio.udp;

import com.ixnevio.io.UDPByteBuffer;

import java.net.SocketException;

// SKELETON (phase 0): signatures only, filled by the UDP push issue.
public class UDPConnect {
	public UDPConnect(String host, int port) {
	}

	public void connect() throws SocketException {
	}

	public void send(UDPByteBuffer buffer) throws Exception {
	}

	public void recive() {
	}

	public void close() {
	}

	public void setHandler(int type, IMessageHandler handler) {
	}
}
