package com.ixnevio.service;

import android.util.Log;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

/** Type 1, the answer to a login: one byte, 1 when the server accepted it. */
public class LoginHandler implements IMessageHandler {
	@Override
	public void handle(UDPByteBuffer buffer) {
		OnlineService.islogin = buffer.readUDPByte() == 1;
		Log.d("udp", "login answer: " + OnlineService.islogin);
	}
}
