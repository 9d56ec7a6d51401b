/*
 * Loads the current document in an AsyncTask. onPreExecute prepares the view on the UI thread, and
 * doInBackground initializes or opens the document and updates fragments on a worker thread.
 * onPostExecute then ends the load progress and rethrows any failure on the UI thread.
 */
package com.app.copticreader;

import android.os.AsyncTask;

public final class StartupLoadTask extends AsyncTask<Object, Object, Object> {
	private boolean needsReload = false;
	private ReaderException error = null;
	private DocumentActivity activity;

	public StartupLoadTask(DocumentActivity activity) {
		super();
		this.activity = activity;
	}

	private Void loadDocumentInBackground() {
		try {
			this.needsReload = this.activity.initDocument();
			if (!this.activity.getCurrentDocument().isOpened()) {
				CalendarPatterns
						.logMessage("OnStartTask.doInBackground() - getCurrentDocument().isValid() returned false");
				this.needsReload = true;
				this.activity.openCurrentDocument();
			}
			this.activity.updateFragments();
			this.activity.updateFragmentSeasonBox();
		} catch (Exception e) {
			// The exception is held rather than thrown, so it surfaces from onPostExecute on the
			// UI thread.
			this.error = new ReaderException(e);
		}

		return null;
	}

	@Override
	public final Object doInBackground(Object... params) {
		return loadDocumentInBackground();
	}

	@Override
	public final void onPostExecute(Object result) {
		CalendarPatterns.logMessage("DocumentActivity.onPostExecute()");
		// When a reload is needed and no error occurred, the progress display is left running
		// here.
		if (this.error != null || !this.needsReload) {
			CalendarPatterns
					.logMessage("DocumentActivity.onPostExecute() - ABOUT TO CALL endLoadProgress()");
			this.activity.endLoadProgress();
		}
		if (this.error != null) {
			throw this.error;
		}
	}

	@Override
	public final void onPreExecute() {
		CopticReader.getInstance().initialize();
		// The layout and handlers are installed only while the document is not yet initialized.
		if (!this.activity.m_bDocumentInitialized) {
			this.activity.setContentView(R.layout.main);
			this.activity.initView();
			this.activity.installSearchButtons();
			this.activity.installWebViewLinkHandler();
		}
		this.activity.setDoneButtonText();
		this.activity.m_oWebView.updateScrollBar();
		this.activity.startUpdateDocument();
	}

}
