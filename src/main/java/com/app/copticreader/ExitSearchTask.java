package com.app.copticreader;

final class ExitSearchTask
  implements Runnable
{
  private DocumentActivity activity;
  
  ExitSearchTask(DocumentActivity paramDocumentActivity)
  {
    this.activity = paramDocumentActivity;
  }
  
  public final void run()
  {
    this.activity.exitSearchMode();
  }
}
