package com.app.copticreader;

final class InitMenusTask
  implements Runnable
{
  private DocumentActivity activity;
  
  InitMenusTask(DocumentActivity paramDocumentActivity)
  {
    this.activity = paramDocumentActivity;
  }
  
  public final void run()
  {
    this.activity.initMenus();
  }
}
