package com.app.copticreader;

import android.content.DialogInterface;

final class DismissRefreshListener
  implements DialogInterface.OnDismissListener
{
  SelectionListAdapter owner;
  
  DismissRefreshListener(SelectionListAdapter paramSelectionListAdapter)
  {
    this.owner = paramSelectionListAdapter;
  }
  
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    this.owner.getHostActivity().runOnUiThread(new ListInvalidateTask(this));
  }
}
