package com.ixnevio.gamecenter.net;

/**
 * Receives the text of a finished request.
 */
public interface CallBack {
	void callBack(String str);
}
