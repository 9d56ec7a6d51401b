/*
 * Background task that runs pending finalizers and then requests garbage collection; it ignores
 * its arguments and returns null.
 */
package com.app.copticreader;

import android.os.AsyncTask;

final class GcTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object... arg0) {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		return null;
	}

}
