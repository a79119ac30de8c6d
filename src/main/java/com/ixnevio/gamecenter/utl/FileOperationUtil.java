package com.ixnevio.gamecenter.utl;

import java.io.File;

/**
 * Deletes folders with everything in them.
 */
public class FileOperationUtil {

	public interface DeleteCallback {
		void finish(boolean isSuccess);
	}

	/**
	 * Deletes the folder and its content; a folder that does not exist counts as deleted.
	 */
	public static boolean deleteDirectory(String path) {
		return delete(new File(path));
	}

	/**
	 * Deletes on a worker thread and reports the result to the callback there.
	 */
	public static void deleteDirectory(final String path, final DeleteCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.finish(deleteDirectory(path));
			}
		}).start();
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				if (!delete(child)) {
					return false;
				}
			}
		}
		return !file.exists() || file.delete();
	}
}
