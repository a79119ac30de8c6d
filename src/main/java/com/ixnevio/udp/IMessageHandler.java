package com.ixnevio.udp;

import com.ixnevio.io.UDPByteBuffer;

/** Handles one received datagram of the type it was registered for with UDPConnect.setHandler. */
public interface IMessageHandler {
	/** buffer is read just past the type byte. */
	void handle(UDPByteBuffer buffer);
}
