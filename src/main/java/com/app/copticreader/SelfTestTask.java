/*
 * Runs the document self-test off the UI thread behind a progress dialog. onPreExecute loads the
 * tests for the activity's current node and sets the dialog's maximum to the returned count.
 * doInBackground steps the shared DocumentTestRunner until it reports finished or cancelled is
 * set, updating the progress and posting each file name. onPostExecute dismisses the dialog and,
 * unless cancelled, shows the runner's report.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public final class SelfTestTask extends AsyncTask {
	ProgressDialog progressDialog;
	/**
	 * Set on the UI thread by CancelSelfTestListener and checked before each test.
	 */
	boolean cancelled;
	private DocumentMenuActivity activity;

	public SelfTestTask(DocumentMenuActivity activity) {
		super();
		this.cancelled = false;
		this.activity = activity;
	}

	public final Object doInBackground(Object... params) {
		DocumentTestRunner documentStore = AppState.getInstance().getDocumentStore();
		for (int i = 0; !documentStore.isFinished() && !this.cancelled; i++) {
			// Progress is set before each test runs; e.g. with three tests the bar reads 1, 2,
			// then 3.
			this.progressDialog.setProgress(i + 1);
			// The name of the test about to run, without its extension.
			String msg = HtmlDocument.fileNameWithoutExtension(documentStore.currentPath());
			((Activity) this.activity.mRef.get()).runOnUiThread(new SelfTestMessageRunnable(this, msg));
			documentStore.runNext();
		}
		return null;
	}

	public final void onPostExecute(Object result) {
		this.progressDialog.dismiss();
		// A cancelled run closes the dialog without showing a report.
		if (!this.cancelled) {
			AlertDialog.Builder builder = new AlertDialog.Builder((Context) this.activity.mRef.get());
			StringTable strings = AppState.getInstance().getStrings();
			builder.setTitle(strings.localizeById("IDS_TEST_RESULTS"));
			builder.setMessage(AppState.getInstance().getDocumentStore().buildReport());
			builder.setPositiveButton(strings.localizeById("IDS_OK"), new NoOpDialogListener());
			builder.show();
		}
	}

	public final void onPreExecute() {
		int cnt = AppState.getInstance().getDocumentStore().loadTests(this.activity.m_currentNode);
		this.progressDialog = new ProgressDialog((Context) this.activity.mRef.get());
		this.progressDialog.setTitle(AppState.getInstance().getStrings().localizeById("IDS_SELF_TEST"));
		this.progressDialog.setMessage(" ");
		this.progressDialog.setProgress(0);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMax(cnt);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AppState.getInstance().getStrings().localizeById("IDS_CANCEL"), new CancelSelfTestListener(this));
		this.progressDialog.show();
	}
}
