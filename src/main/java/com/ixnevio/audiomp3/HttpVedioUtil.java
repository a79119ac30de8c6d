package com.ixnevio.audiomp3;

import com.ixnevio.gamecenter.net.CallBack;

// SKELETON (phase 0): signatures only, filled by the voice issue.
public class HttpVedioUtil {
	public static HttpVedioUtil getIntence() {
		return new HttpVedioUtil();
	}

	public void uploadFile(String url, String filePath, CallBack callBack) {
	}
}
