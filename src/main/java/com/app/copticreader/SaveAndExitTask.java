/*
 * Saves the top document's state and leaves the activity. The saved document is captured before
 * saving, and the session is restored and finished before finish() closes the activity.
 */
package com.app.copticreader;

final class SaveAndExitTask
  implements Runnable
{
  private DocumentActivity activity;
  
  SaveAndExitTask(DocumentActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.m_oSaveDocument = AppState.getInstance().getTopDocument();
    this.activity.saveDocumentState();
    this.activity.m_bDocumentSaved = true;
    this.activity.m_bDoneSavingDocument = true;
    this.activity.getCurrentDocument().clearState();
    AppState.getInstance().restoreSession();
    AppState.getInstance().finishSession();
    this.activity.finish();
  }
}
