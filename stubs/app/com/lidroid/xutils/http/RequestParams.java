// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: only the members the app calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Query parameters go into the URL; body parameters form-encoded, or multipart when one is a File. */
public class RequestParams {

	private List<NameValuePair> queryParams;
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private final String boundary = "----StandInBoundary" + System.nanoTime();

	public void addQueryStringParameter(String name, String value) {
		if (queryParams == null) {
			queryParams = new ArrayList<NameValuePair>();
		}
		queryParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	/** The query parameters, or null when none were added. */
	public List<NameValuePair> getQueryStringParams() {
		return queryParams;
	}

	/** Used by HttpUtils: the url with the query parameters appended. */
	public String appendQuery(String url) throws IOException {
		if (queryParams == null) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char last = url.charAt(url.length() - 1);
		String sep = url.indexOf('?') < 0 ? "?" : (last == '?' || last == '&' ? "" : "&");
		for (NameValuePair p : queryParams) {
			sb.append(sep).append(encode(p.getName())).append('=').append(encode(p.getValue()));
			sep = "&";
		}
		return sb.toString();
	}

	/** Used by HttpUtils: the Content-Type of the body written by {@link #writeBody}. */
	public String getContentType() {
		for (Object[] p : bodyParams) {
			if (p[1] instanceof File) {
				return "multipart/form-data; boundary=" + boundary;
			}
		}
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** Used by HttpUtils: writes the body parameters. */
	public void writeBody(OutputStream out) throws IOException {
		if (getContentType().startsWith("application/")) {
			StringBuilder sb = new StringBuilder();
			for (Object[] p : bodyParams) {
				sb.append(sb.length() == 0 ? "" : "&").append(encode((String) p[0])).append('=')
						.append(encode((String) p[1]));
			}
			out.write(sb.toString().getBytes("UTF-8"));
			return;
		}
		for (Object[] p : bodyParams) {
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
			if (p[1] instanceof File) {
				File file = (File) p[1];
				String type = URLConnection.guessContentTypeFromName(file.getName());
				out.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
			} else {
				out.write((head + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
						+ (p[1] == null ? "" : p[1])).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static String encode(String s) throws IOException {
		return s == null ? "" : URLEncoder.encode(s, "UTF-8");
	}
}
