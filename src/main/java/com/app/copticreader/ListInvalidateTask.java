/*
 * Redraws every visible row of the owning adapter's list; the host activity must be a ListActivity
 * or the cast fails.
 */
package com.app.copticreader;

import android.app.ListActivity;

final class ListInvalidateTask
  implements Runnable
{
  private DismissRefreshListener dismissListener;
  
  ListInvalidateTask(DismissRefreshListener dismissListener)
  {
    this.dismissListener = dismissListener;
  }
  
  public final void run()
  {
    ((ListActivity)this.dismissListener.owner.getHostActivity()).getListView().invalidateViews();
  }
}
