/*
 * Background task that looks up the device's saved id in a remote JSON feed and, if the feed
 * returns an entry, stores export permission and email in settings and enables everything in the
 * history registry. onPreExecute shows a connecting toast, and doInBackground fetches and parses
 * the feed. The background step sets the failed and authorized flags, and onPostExecute reads them
 * to choose its toast. onPostExecute calls setupViews only when authorized.
 */
package com.app.copticreader;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthorizeDeviceTask extends AsyncTask {
	private DocumentMenuActivity activity;
	/**
	 * Set by any exception outside the JSON parse: a bad URL, a network error, or a non-numeric
	 * canexport value.
	 */
	private boolean failed = false;
	private boolean authorized = false;

	public AuthorizeDeviceTask(DocumentMenuActivity activity) {
		super();
		this.activity = activity;
	}

	private Void fetchAuthorization() {
		try {
			String spreadsheetId = "YOUR_SPREADSHEET_ID";
			String query = "alt=json&sq=id=";

			String json = "";

			// The query ends with the saved device id, so the feed is filtered to rows whose id
			// matches this device.
			URL feedUrl = new URL(AppState.getInstance().getSettings().getAuthorizationFeedAddress() + "/feeds/list/" + spreadsheetId + "/od6/public/basic?" +
                query + AppState.getInstance().getTheme().getSavedId());

			HttpURLConnection urlConnection = (HttpURLConnection) feedUrl.openConnection();
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			// Reads the body line by line and puts a newline after each line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			in.close();
			urlConnection.disconnect();
			json = sb.toString();

			try {
				JSONArray jObj = new JSONObject(json)
				   .getJSONObject("feed")
				   .getJSONArray("entry");
				// A missing feed or entry key, or an empty entry array, throws JSONException. That
				// leaves authorized false without setting failed, and only the first entry is
				// read.
				if (jObj != null) {
				    String data = jObj.getJSONObject(0)
					   .getJSONObject("content")
					   .getString("$t");
				    HashMap<String, String> kv = parseFeedEntries(data);
				    boolean canExport = false;
				    String val = kv.get("canexport");
				    // Any non-zero number grants export; a missing key denies it, and text that is
				    // not a number throws NumberFormatException to the outer catch.
				    if (val != null && Integer.parseInt(val) != 0) {
				        canExport = true;
				    }
				    String email = kv.get("email");
				    AppState.getInstance().getSettings().setExportPermission(canExport);
				    AppState.getInstance().getSettings().setExportEmail(email);
				    AppState.getInstance().getHistory().enableAll();
				    authorized = true;
				}
			} catch (JSONException e) {
				// A malformed or empty feed leaves the device unauthorized.
			}
		} catch (Exception e) {
			failed = true;
		}
		return null;
	}

	/**
	 * Splits on commas, then on colons, keeping trimmed pairs with exactly two parts; e.g. "name:
	 * x, canexport: 1" gives {name=x, canexport=1}. A value that contains a colon splits into
	 * three parts and is dropped, and a repeated key keeps its last value.
	 */
	private static HashMap<String, String> parseFeedEntries(String data) {
		HashMap<String, String> ret = new HashMap<String, String>();
        String[] entries = data.split(",");
        for (String e : entries) {
            String[] kv = e.split(":");
            if (kv.length == 2) {
                ret.put(kv[0].trim(), kv[1].trim());
            }
        }
        return ret;
    }

	public final Object doInBackground(Object... params) {
		return fetchAuthorization();
	}

	/**
	 * Runs on the UI thread after doInBackground; failure shows only the connection toast,
	 * otherwise the toast reports the authorization result.
	 */
	public final void onPostExecute(Object result) {
    	if (failed) {
        	Toast.makeText((Context)this.activity.mRef.get(), AppState.getInstance().getStrings().localizeById("IDS_COULD_NOT_CONNECT"), Toast.LENGTH_LONG).show();
   	     } else {
        	Toast.makeText((Context)this.activity.mRef.get(), AppState.getInstance().getStrings().localizeById(this.authorized ?
            		"IDS_DEVICE_AUTHORIZED" : "IDS_NOT_AUTHORIZED"), Toast.LENGTH_LONG).show();
        	if (this.authorized) {
            	this.activity.setupViews();
        	}
        }
	}

	public final void onPreExecute() {
    	Toast.makeText((Context)this.activity.mRef.get(), AppState.getInstance().getStrings().localizeById("IDS_CONNECTING_TO_SERVER"), Toast.LENGTH_LONG).show();
	}
}
