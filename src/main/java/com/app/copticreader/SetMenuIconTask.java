/*
 * Refreshes the activity's left menu with the icon image found under the current document's menu
 * node.
 */
package com.app.copticreader;

final class SetMenuIconTask
  implements Runnable
{
  private DocumentActivity activity;
  
  SetMenuIconTask(DocumentActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.m_oLeftMenu.refresh(DocumentMenuActivity.findEncryptedImage(this.activity.getCurrentDocument().getMenuNode(), "icon"), true);
  }
}
