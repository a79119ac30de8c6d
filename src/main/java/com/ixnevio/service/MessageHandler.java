package com.ixnevio.service;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

/**
 * Type 4, a pushed message: its id (UTF), the sender's user id (long) and its text (UTF). It goes
 * to the running OnlineService's handler, which sends the receipt and posts the notification.
 */
public class MessageHandler implements IMessageHandler {
	@Override
	public void handle(UDPByteBuffer buffer) {
		String id = buffer.readUDPUTF();
		long userid = buffer.readUDPLong();
		String message = buffer.readUDPUTF();
		OnlineService service = OnlineService.onlineService;
		if (service == null) {
			Log.d("udp", "no service for message " + id);
			return;
		}
		Bundle data = new Bundle();
		data.putString("message", message);
		data.putString("id", id);
		data.putLong("userid", userid);
		Message msg = service.handler.obtainMessage(OnlineService.BACK_SERVER_MESSAGE);
		msg.setData(data);
		service.handler.sendMessage(msg);
	}
}
