package com.ixnevio.push.callback;

/**
 * Receives a scheduled notification's content and id when its time comes.
 */
public interface ScheduleJobCallBack {
	void onRecieve(String content, int id);
}
