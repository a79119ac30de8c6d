/*
 * Runs HTTP requests on new background threads and hands the response body, with its lines joined
 * without breaks, to a CallBack on that same thread. post issues a request with the connection's
 * default method, and sendPost sends URL-encoded form parameters; both use the instance's timeout.
 * When a request throws, sendErrorLogPost fires a separate POST to Basic.ERROR_LOG_URL carrying
 * the URL, the status code reached and the exception text. The callback still runs afterwards with
 * whatever body was read, often empty.
 */
package com.ixnevio.gamecenter.net;

import com.ixnevio.gamecenter.Basic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpConnect {

	public static final String RESULT_SUCCESS = "1";

	/**
	 * Milliseconds, used as both the connect timeout and the read timeout of each request.
	 */
	private int TIMEOUT_CONNECT = 10000;

	private static void sendErrorLogPost(final String logUrl,
			final String logInfo, final int statusCode, final String logRet) {

		/**
		 * 开启异步线程
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				String error_type = "1";

				// Callers pass 0 when the failure came before any response code, so type 1 covers
				// no-response errors and type 2 covers codes of 300 and above; for example a 404
				// becomes type 2, and a timeout before any response stays type 1 with code 0.
				if (statusCode >= 300) {
					error_type = "2";
				}

				PrintWriter out = null;
				BufferedReader in = null;
				String result = "";
				try {
					// Both the failed URL and the exception text are UTF-8 encoded so characters
					// such as & or = in them cannot split the form fields.
					String param = "url=" + URLEncoder.encode(logInfo, "UTF-8") + "&error_type=" + error_type
							+ "&error_code=" + statusCode + "&url_ret=" + URLEncoder.encode(logRet, "UTF-8");

					System.out.println("url:" + logUrl);
					System.out.println("post param:" + param);

					URL realUrl = new URL(logUrl);
					URLConnection conn = realUrl.openConnection();
					conn.setRequestProperty("accept", "*/*");
					conn.setRequestProperty("connection", "Keep-Alive");
					conn.setRequestProperty("user-agent",
							"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					out = new PrintWriter(conn.getOutputStream());
					out.print(param);
					out.flush();

					in = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					String line;
					while ((line = in.readLine()) != null) {
						result += line;
					}
				} catch (Exception e) {
					System.out.println("发送 POST 请求出现异常！" + e);
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				System.out.println("post推送结果：" + result);
			}
		}).start();
	}

	public void post(final String url, final CallBack callBack) {
		new Thread() {

			@Override
			public void run() {
				int statusCode = 0;
				// Each request reads into its own text, so two posts on one instance do not mix.
				String context = "";
				try {
					URL apiUrl = new URL(url);
					HttpURLConnection connection = (HttpURLConnection) apiUrl
							.openConnection();
					connection.setConnectTimeout(TIMEOUT_CONNECT);
					connection.setReadTimeout(TIMEOUT_CONNECT);

					connection
							.setRequestProperty("User-Agent",
									"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
					connection.connect();

					// HttpURLConnection throws from getInputStream for error statuses, so such a
					// response reaches the catch with its real code, while a failure before this
					// line logs code 0.
					statusCode = connection.getResponseCode();
					System.out.println("code:" + statusCode);
					DataInputStream in = new DataInputStream(
							connection.getInputStream());
					try (BufferedReader buffer = new BufferedReader(
							new InputStreamReader(in, "UTF-8"))) {
						String inputLine;
						while ((inputLine = buffer.readLine()) != null) {
							context += inputLine;
						}
					}
				} catch (Exception e) {
					sendErrorLogPost(Basic.ERROR_LOG_URL, url, statusCode,
							e.toString());
				}

				// 读取完毕后触发回调，传入读取到的字符串
				callBack.callBack(context);

			}
		}.start();
	}

	public void sendPost(final String httpUrl,
			final HashMap<String, String> param, final CallBack callBack) {
		final StringBuilder sb = new StringBuilder();

		// No request is made for a null or empty map; the callback gets an empty string at once,
		// on the caller's thread rather than a worker thread.
		if (param == null || param.size() == 0) {
			callBack.callBack("");
			return;
		}

		// Keys are added as they are and values are UTF-8 encoded, each pair followed by &; for
		// example a map holding a to "x y" builds a=x+y&, and the trailing & is then cut to leave
		// a=x+y. Pair order follows the HashMap's iteration order.
		for (Map.Entry<String, String> entry : param.entrySet()) {
			// 将参数转码后拼接
			try {
				sb.append(entry.getKey())
						.append("=")
						.append(URLEncoder.encode(entry.getValue(),
								"utf-8")).append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				callBack.callBack("");
				return;
			}
		}
		// 去除最后一个&连接符
		sb.deleteCharAt(sb.length() - 1);
		System.out.println("post  url=" + httpUrl);
		// 开启子线程
		new Thread(new Runnable() {

			@Override
			public void run() {
				BufferedWriter out = null;
				BufferedReader in = null;
				String result = "";
				int responseCode = 0;

				try {
					URL realUrl = new URL(httpUrl);
					HttpURLConnection connection = (HttpURLConnection) realUrl
							.openConnection();

					connection.setRequestMethod("POST");
					connection.setConnectTimeout(TIMEOUT_CONNECT);
					connection.setReadTimeout(TIMEOUT_CONNECT);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setUseCaches(false);
					connection.setRequestProperty("accept", "*/*");
					connection.setRequestProperty("connection", "Keep-Alive");
					connection
							.setRequestProperty(
									"user-agent",
									"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
					connection.connect();

					out = new BufferedWriter(new OutputStreamWriter(
							connection.getOutputStream()));
					// The body is written before getResponseCode, since reading the code completes
					// the request and the output stream can no longer be written after it.
					out.write(sb.toString());
					out.flush();
					responseCode = connection.getResponseCode();

					in = new BufferedReader(new InputStreamReader(
							connection.getInputStream()));

					String line;
					while ((line = in.readLine()) != null) {
						result += line;
					}
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					// The log entry carries the map's own text form, so the parameter values
					// appear there unencoded.
					sendErrorLogPost(Basic.ERROR_LOG_URL, httpUrl + " parm:"
							+ param, responseCode, e.toString());
				} finally {
					try {
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				// 返回请求的结果
				callBack.callBack(result);

			}
		}).start();
	}

}
