/*
 * When a dialog closes, schedules ListInvalidateTask on the host activity's UI thread so the list
 * rows redraw with their new state.
 */
package com.app.copticreader;

import android.content.DialogInterface;

final class DismissRefreshListener
  implements DialogInterface.OnDismissListener
{
  /**
   * Read directly by ListInvalidateTask.
   */
  SelectionListAdapter owner;
  
  DismissRefreshListener(SelectionListAdapter owner)
  {
    this.owner = owner;
  }
  
  public final void onDismiss(DialogInterface dialog)
  {
    this.owner.getHostActivity().runOnUiThread(new ListInvalidateTask(this));
  }
}
