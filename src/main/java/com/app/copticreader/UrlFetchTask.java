/*
 * Fetches a URL's text with two-second connect and read timeouts and returns it upper-cased. Lines
 * are joined without separators. A malformed URL, timeout or I/O error is logged and returns
 * whatever was read so far, or an empty string.
 */
package com.app.copticreader;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public final class UrlFetchTask extends AsyncTask {
	static String fetchUrlContent(String... params) {
		String result = "";
		try {
			// Only the first parameter is used; an empty array throws
			// ArrayIndexOutOfBoundsException.
			URL url = new URL(params[0]);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				while (true) {
					String str = reader.readLine();
					if (str == null) {
						break;
					}
					// Line breaks are dropped, so "ab" and "cd" on two lines become "ABCD".
					result = result + str;
				}
			}
		} catch (MalformedURLException e) {
			CalendarPatterns.logMessage(e.getMessage());
		} catch (SocketTimeoutException e2) {
			CalendarPatterns.logMessage(e2.getMessage());
		} catch (IOException e3) {
			CalendarPatterns.logMessage(e3.getMessage());
		}
		return result.toUpperCase();
	}

	public final void onPreExecute() {
	}

	/**
	 * The upper-cased page text becomes the task result.
	 */
	public final Object doInBackground(Object... params) {
		return fetchUrlContent((String[]) params);
	}
}
