package com.ixnevio.service;

import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

// SKELETON (phase 0): filled by the UDP push issue.
public class PingHandler implements IMessageHandler {
	@Override
	public void handle(UDPByteBuffer buffer) {
	}
}
