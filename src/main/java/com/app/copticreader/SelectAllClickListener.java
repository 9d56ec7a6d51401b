package com.app.copticreader;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

final class SelectAllClickListener
  implements View.OnClickListener
{
  private final HashMap selections;
  private final boolean[] checked;
  private final AlertDialog dialog;
  
  SelectAllClickListener(HashMap paramHashMap, boolean[] paramArrayOfBoolean, AlertDialog paramAlertDialog)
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
      this.selections.put(localString, Boolean.valueOf(true));
      this.checked[i] = true;
      this.dialog.getListView().setItemChecked(i, true);
      i += 1;
    }
  }
}
