/*
 * Runs a background Runnable on an AsyncTask worker while a splash dialog is shown. onPreExecute
 * shows the dialog on the UI thread, doInBackground runs backgroundAction, and onPostExecute
 * starts the fade-out and then runs postAction on the UI thread.
 */
package com.app.copticreader;

import android.app.Activity;
import android.os.AsyncTask;

//AsyncTask that shows a SplashDialog while it runs

public final class LoadingTask extends AsyncTask
{
  private SplashDialog progressDialog = null;

  private Runnable postAction;

  private Runnable backgroundAction;

  public LoadingTask(Activity activity, Runnable backgroundAction, Runnable postAction)
  {
    // A null message selects the splash layout rather than the loading layout.
    progressDialog = new SplashDialog(activity, null);

    this.postAction = postAction;

    this.backgroundAction = backgroundAction;
  }

  public final Object doInBackground(Object... args) {
    backgroundAction.run();

    return null;
  }

  public final void onPostExecute(Object result)
  {
    progressDialog.startFadeOut();

    postAction.run();
  }

  public final void onPreExecute()
  {
    progressDialog.show();
  }
}
