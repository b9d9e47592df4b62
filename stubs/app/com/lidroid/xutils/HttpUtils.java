// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: only the members the app calls.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Sends a request with HttpURLConnection on a background thread; onStart, then onLoading (the body's
 * length) and onSuccess (status below 300, body as UTF-8), or onFailure, are called on the main thread.
 */
public class HttpUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final int timeout;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int connTimeout) {
		timeout = connTimeout;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// A new daemon thread is used for each request, whereas xUtils 2 runs requests on its own
		// thread pool.
		Thread thread = new Thread("HttpUtils") {
			@Override
			public void run() {
				byte[] body = null;
				HttpException error = null;
				try {
					body = request(method, url, params);
				} catch (HttpException e) {
					error = e;
				} catch (Exception e) {
					error = new HttpException(e);
				}
				final byte[] result = body;
				final HttpException failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							// onLoading is called once, after the whole body has been read,
							// whereas xUtils 2 reports progress while the body downloads.
							callBack.onLoading(result.length, result.length, false);
							callBack.onSuccess(new ResponseInfo<String>(new String(result, UTF8)));
						} else {
							callBack.onFailure(failure, failure.getMessage());
						}
					}
				});
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private byte[] request(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws IOException, HttpException {
		if (params != null) {
			url = params.appendQuery(url);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", params == null
						? "application/x-www-form-urlencoded; charset=UTF-8" : params.getContentType());
				OutputStream out = conn.getOutputStream();
				if (params != null) {
					params.writeBody(out);
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** Percent-encodes (UTF-8) every non-ASCII character and space of the url; the rest stays. */
	private static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c > 127 || c == ' ') {
				int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
