package com.app.copticreader;

final class RefreshTocTask
  implements Runnable
{
  private DocumentActivity activity;
  
  RefreshTocTask(DocumentActivity paramDocumentActivity)
  {
    this.activity = paramDocumentActivity;
  }
  
  public final void run()
  {
    this.activity.m_oTocMenu.populateList();
    this.activity.findViewById(R.id.main).requestLayout();
  }
}
