package com.app.copticreader;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

final class DeselectAllClickListener
  implements View.OnClickListener
{
  private final HashMap selections;
  private final boolean[] checked;
  private final AlertDialog dialog;
  
  DeselectAllClickListener(HashMap paramHashMap, boolean[] paramArrayOfBoolean, AlertDialog paramAlertDialog)
  {
    this.selections = paramHashMap;
    this.checked = paramArrayOfBoolean;
    this.dialog = paramAlertDialog;
  }
  
  public final void onClick(View paramView)
  {
    int i = 0;
    for (String localString : (Set<String>)this.selections.keySet())
    {
      this.selections.put(localString, Boolean.valueOf(false));
      this.checked[i] = false;
      this.dialog.getListView().setItemChecked(i, false);
      i += 1;
    }
  }
}
