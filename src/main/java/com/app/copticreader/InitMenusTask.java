/*
 * Runnable that asks the given document activity to set up its menus.
 */
package com.app.copticreader;

final class InitMenusTask
  implements Runnable
{
  private DocumentActivity activity;
  
  InitMenusTask(DocumentActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.initMenus();
  }
}
