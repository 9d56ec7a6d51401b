package com.app.copticreader;

final class EndLoadProgressTask2
  implements Runnable
{
  private DocumentActivity activity;
  
  EndLoadProgressTask2(DocumentActivity paramDocumentActivity)
  {
    this.activity = paramDocumentActivity;
  }
  
  public final void run()
  {
    this.activity.endLoadProgress();
  }
}
