/*
 * Wraps one shared static AudioRecorder2Mp3Util to record, stop and convert, play, and download
 * audio. Whichever method runs first while util is null creates it, with a value chosen from
 * bitRate: 1 gives 12, 2 gives 24, 3 gives 48, anything else 12. After that util is kept, so a
 * later quality passed to startRecording does not rebuild it. Each method catches and prints its
 * exceptions, and only startRecording reports failure through its result.
 */
package com.ixnevio.audiomp3;

import android.app.Activity;
import android.content.Context;

import com.ixnevio.gamecenter.utl.FileOperationUtil;
import com.ixnevio.gamecenter.utl.UpdateAppUtl;

import java.io.File;

public class AudioRecorderMain {

	// 音质 1 低 2 中 3 高
	static int bitRate = 1;
	static AudioRecorder2Mp3Util util;
	/**
	 * False until a recording has started, so the first startRecording skips cleanFile and every
	 * later one calls cleanFile(3) first.
	 */
	private static boolean canClean = false;

	static boolean isFirstPlay=true;



	/**
	 *
	 * @param vedioQuality
	 *            1 2 3
	 * @param folder
	 *            文件目录
	 */
	public static boolean startRecording(Context context, int vedioQuality,
			String wavfile, String mp3file, String folder) {
		boolean recordSuccess = true;
		try {
			bitRate = vedioQuality;
			if (util == null) {
				switch (bitRate) {
				case 1:
					util = new AudioRecorder2Mp3Util(12, context);
					break;
				case 2:
					util = new AudioRecorder2Mp3Util(24, context);
					break;
				case 3:
					util = new AudioRecorder2Mp3Util(48, context);
					break;

				default:

					util = new AudioRecorder2Mp3Util(12, context);
					break;
				}
			}
			// folder is joined to the file names without a separator, so it must end with one.
			mkdir(folder);
			util.setMp3Path(folder + mp3file);
			util.setRawPath(folder + wavfile);
			if (canClean) {
				util.cleanFile(3);
			}
			util.startRecording();
			// Reached only if startRecording did not throw, so a failed start leaves the next call
			// without cleanup.
			canClean = true;
		} catch (Exception e) {
			e.printStackTrace();
			recordSuccess = false;
			System.out.println("..........录音有错误  无法录音  没有权限！！！！");
		}
		System.out.println("return recordSuccess; =" + recordSuccess);
		return recordSuccess;
	}

	/**
	 * 停止录制
	 */
	public static long stopRecording(Context context, long duration) {
		long vedioTime = 0l;
		try {
			if (util == null) {
				switch (bitRate) {
				case 1:
					util = new AudioRecorder2Mp3Util(12, context);
					break;
				case 2:
					util = new AudioRecorder2Mp3Util(24, context);
					break;
				case 3:
					util = new AudioRecorder2Mp3Util(48, context);
					break;

				default:

					util = new AudioRecorder2Mp3Util(12, context);
					break;
				}
			}
			// The result is returned as is; it stays 0 if this call throws.
			vedioTime = util.stopRecordingAndConvertFile();
			System.out.println("vedioTime = " + vedioTime);

		} catch (Exception e) {
			e.printStackTrace();

		}

		return vedioTime;
	}

	/**
	 * Plays the file folder + mp3File.
	 */
	public static void playRecording(Context context, String mp3File,
			String folder) {
		try {
			if (util == null) {
				switch (bitRate) {
				case 1:
					util = new AudioRecorder2Mp3Util(12, context);
					break;
				case 2:
					util = new AudioRecorder2Mp3Util(24, context);
					break;
				case 3:
					util = new AudioRecorder2Mp3Util(48, context);
					break;
				default:
					util = new AudioRecorder2Mp3Util(12, context);
					break;
				}
			}
			util.startPlayPath(folder + mp3File);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Plays the given path on a background thread.
	 */
	public static void playRecordingUrl(final Context context, final String mp3File) {
		// Each call starts a new thread, so the caller returns before playback begins.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (util == null) {
						switch (bitRate) {
							case 1:
								util = new AudioRecorder2Mp3Util(12, context);
								break;
							case 2:
								util = new AudioRecorder2Mp3Util(24, context);
								break;
							case 3:
								util = new AudioRecorder2Mp3Util(48, context);
								break;
							default:
								util = new AudioRecorder2Mp3Util(12, context);
								break;
						}
					}
					util.startPlayPath(mp3File);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Downloads the file into file_path unless it is already there.
	 * The directory is cleared on the first call.
	 */
	public static void playRecordingDownUrl(final Context context, String downFileUrl,String file_path) {
		try{
			// substring keeps the last slash: file_path "d" with a URL ending "/a.mp3" gives
			// "d/a.mp3". A URL with no slash makes substring(-1) throw, which the catch below
			// absorbs.
			String localFilePath=file_path+downFileUrl.substring(downFileUrl.lastIndexOf("/"));
			if (isFirstPlay){
				// The flag is cleared before deleting, so the directory is cleared at most once
				// per process, even if the delete throws.
				isFirstPlay=false;
				FileOperationUtil.deleteDirectory(file_path);
			}
			if (!new File(localFilePath).exists()){
				// context must be an Activity, otherwise the cast throws and nothing is
				// downloaded.
				UpdateAppUtl.downfile((Activity) context,downFileUrl,localFilePath);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	private static void mkdir(String folder) {
		File mkdir = new File(folder);
		// Also calls mkdirs when a non-directory exists at the path.
		if (!mkdir.exists() || !mkdir.isDirectory()) {
			mkdir.mkdirs();
		}
	}
}
