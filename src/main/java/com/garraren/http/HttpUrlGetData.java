/*
 * Prefixes paths with the server root from Constant and POSTs form text over HttpURLConnection,
 * returning the reply body as one string.
 */
package com.garraren.http;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.garraren.pub.Constant;

public class HttpUrlGetData {
	public static HttpUrlGetData conntection = new HttpUrlGetData();

	public String httpURL(String path) {
		return Constant.HTTPURL + path;
	}

	/** POST到url，返回应答文本；连不上时返回"" */
	public String PostDataByUrl(String url, String params) {
		StringBuilder result = new StringBuilder();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			if (params != null) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(params.getBytes("UTF-8"));
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so a multi-line reply comes back joined into one
				// line.
				result.append(line);
			}
			reader.close();
		} catch (Exception e) {
			// Error statuses of 400 and up also land here, because getInputStream throws for them.
			return "";
		}
		return result.toString();
	}
}
