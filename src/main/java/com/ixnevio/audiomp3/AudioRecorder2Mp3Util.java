package com.ixnevio.audiomp3;

import android.content.Context;

// SKELETON (phase 0): signatures only, filled by the voice issue.
public class AudioRecorder2Mp3Util {
	public AudioRecorder2Mp3Util(int kbps, Context context) {
	}

	public void setMp3Path(String path) {
	}

	public void setRawPath(String path) {
	}

	public void cleanFile(int which) {
	}

	public void startRecording() {
	}

	public long stopRecordingAndConvertFile() {
		return 0;
	}

	public void startPlayPath(String path) {
	}
}
