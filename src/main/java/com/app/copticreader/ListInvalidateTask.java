package com.app.copticreader;

import android.app.ListActivity;

final class ListInvalidateTask
  implements Runnable
{
  private DismissRefreshListener dismissListener;
  
  ListInvalidateTask(DismissRefreshListener paramDismissRefreshListener)
  {
    this.dismissListener = paramDismissRefreshListener;
  }
  
  public final void run()
  {
    ((ListActivity)this.dismissListener.owner.getHostActivity()).getListView().invalidateViews();
  }
}
