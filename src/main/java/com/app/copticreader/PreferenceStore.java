package com.app.copticreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/*
 * Contains a set of convenience methods to access
 * the shared preferences.
 */
public final class PreferenceStore {

	// Private store.
	private SharedPreferences prefs;

	// Constructor.
	public PreferenceStore() {

		CopticReader application = CopticReader.getInstance();
		// All values share one private preferences file named UserPreferences.
		prefs = application.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);	
	}

	// Gets an integer from storage.
	public final int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	// Gets a long from storage.
	public final long getLong(String key) {
		// Returns 0 when the key is absent.
		return prefs.getLong(key, 0);
	}

	// Gets a string from storage.
	public final String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	// Puts a long to storage.
	public final void putLong(String key, long datum) {
		Editor e = prefs.edit();
		e.putLong(key, datum);
		// commit writes synchronously, so the value is stored before this returns.
		e.commit();
	}

	// Gets a boolean from storage.
	public final boolean getBoolean(String key, boolean datum) {	
		return prefs.getBoolean(key, datum);
	}

	// Gets a deviceId for the user.
	public final String getDeviceId(String arg) {

		// Check if a device is stored.
		if (!prefs.contains("DeviceId")) {
			// The first value stored is kept, and later arguments are ignored once DeviceId
			// exists.
			putString("DeviceId", arg);
		}

		// Return the device id.
		return getString("DeviceId", "");
	}

	// Puts an int to storage.
	public final void putInt(String key, int datum) {
		Editor e = prefs.edit();
		e.putInt(key, datum);
		e.commit();
	}

	// Puts a string to storage.
	public final void putString(String key, String datum) {
		Editor e = prefs.edit();
		e.putString(key, datum);
		e.commit();
	}

	// Puts a boolean to storage.
	public final void putBoolean(String key, boolean datum) {
		Editor e = prefs.edit();
		e.putBoolean(key, datum);
		e.commit();
	}
}
