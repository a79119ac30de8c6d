package com.ixnevio.service;

import android.util.Log;

import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

/** Type 0, the server's answer to a ping; it carries nothing. */
public class PingHandler implements IMessageHandler {
	@Override
	public void handle(UDPByteBuffer buffer) {
		Log.d("udp", "pong");
	}
}
