package com.welbero.places.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtil {

	private static final int TIMEOUT_MS = 15000;
	private static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

	/**
	 * POSTs the map as UTF-8 form fields to protocol://host:port + page. Returns the response
	 * body, or null when the request fails.
	 */
	public static String HttpReuest_POST(String protocol, String host, String port, String page, Map<String, String> map) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> field : map.entrySet()) {
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return post(protocol + "://" + host + ":" + port + page, FORM_TYPE, form.toString());
	}

	/**
	 * POSTs the message to url, as JSON when isJ is true and as form text otherwise. Returns the
	 * response body, or null when the request fails.
	 */
	public static String sendJsonDataToServer(String msg, String url, boolean isJ) {
		return post(url, isJ ? "application/json; charset=UTF-8" : FORM_TYPE, msg);
	}

	private static String post(String url, String contentType, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.logw("NetworkUtil", "HTTP " + conn.getResponseCode() + " from " + url);
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) bos.write(buf, 0, n);
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
