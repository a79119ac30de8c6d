/*
 * Uploads a file to an HTTP address as a multipart form post and hands back the server's reply
 * text. uploadFile runs post on a new thread and calls the callback once, with either the reply or
 * the exception's text, so a caller cannot tell the two apart by type.
 */
package com.ixnevio.audiomp3;

import com.ixnevio.gamecenter.net.CallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads recorded voice files.
 */
public class HttpVedioUtil {

	/**
	 * One shared instance, created when the class loads; the class has no other fields.
	 */
	private static final HttpVedioUtil instance = new HttpVedioUtil();

	public static HttpVedioUtil getIntence() {
		return instance;
	}

	/**
	 * Posts the file as the multipart form field "file" on a worker thread and hands the reply
	 * text to the callback on that thread, or the error's text when the upload fails.
	 */
	public void uploadFile(final String url, final String filePath, final CallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					result = post(url, new File(filePath));
				} catch (Exception e) {
					e.printStackTrace();
					result = e.toString();
				}
				callBack.callBack(result);
			}
		}).start();
	}

	private String post(String url, File file) throws Exception {
		// The boundary includes the current time, so it changes between uploads. The body sends
		// one part named file, with the file's bytes as audio/mpeg, and then the closing boundary.
		String boundary = "----vedio" + System.currentTimeMillis();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = connection.getOutputStream();
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: audio/mpeg\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		// Any status other than 200 ends in an IOException carrying that status, which uploadFile
		// turns into the text given to the callback.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		InputStream reply = connection.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		while ((read = reply.read(buffer)) != -1) {
			text.write(buffer, 0, read);
		}
		reply.close();
		// The whole reply body is collected and then decoded as UTF-8.
		return text.toString("UTF-8");
	}
}
