package com.ixnevio.service;

import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

// SKELETON (phase 0): filled by the UDP push issue.
public class MessageHandler implements IMessageHandler {
	@Override
	public void handle(UDPByteBuffer buffer) {
	}
}
