/*
 * Rebuilds the activity's table-of-contents list, then requests a new layout of the main view so
 * the change is measured and drawn.
 */
package com.app.copticreader;

final class RefreshTocTask
  implements Runnable
{
  private DocumentActivity activity;
  
  RefreshTocTask(DocumentActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.m_oTocMenu.populateList();
    this.activity.findViewById(R.id.main).requestLayout();
  }
}
