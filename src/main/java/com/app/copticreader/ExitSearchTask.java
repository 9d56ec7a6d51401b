/*
 * Runnable that takes the given document activity out of search mode when run.
 */
package com.app.copticreader;

final class ExitSearchTask
  implements Runnable
{
  private DocumentActivity activity;
  
  ExitSearchTask(DocumentActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.exitSearchMode();
  }
}
