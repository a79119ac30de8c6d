package com.ixnevio.udp;

import com.ixnevio.io.UDPByteBuffer;

// SKELETON (phase 0): filled by the UDP push issue.
public interface IMessageHandler {
	void handle(UDPByteBuffer buffer);
}
