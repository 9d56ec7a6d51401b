/*
 * Handles uncaught exceptions. When external storage is mounted, it writes the stack trace to a
 * timestamped text file and logs it. In every case it then hands the exception to the handler that
 * was the default when this one was built.
 */
package com.app.copticreader;

import android.os.Environment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Captured at construction, so it is whatever default handler was installed before this object
	 * was created.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashLogHandler() {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public final void uncaughtException(Thread t, Throwable ex) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			ex.printStackTrace(printWriter);
			String stacktrace = stringWriter.toString();
			printWriter.close();
			// The timestamp goes down to milliseconds, so two crashes in the same millisecond
			// would get the same file name.
			String filename = "stacktrace." + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS").format(new Date()) + ".txt";

			CalendarPatterns.writeTextFile(filename, stacktrace);
			CalendarPatterns.logMessage(stacktrace);
		}
		this.defaultHandler.uncaughtException(t, ex);
	}
}
