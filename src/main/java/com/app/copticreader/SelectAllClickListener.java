/*
 * Checks every entry of a multi-choice dialog, setting each map value, its checked flag and its
 * list row to checked.
 */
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
  
  SelectAllClickListener(HashMap selections, boolean[] checked, AlertDialog dialog)
  {
    this.selections = selections;
    this.checked = checked;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    int i = 0;
    // Rows are matched by key iteration order, so the dialog items and the checked array must
    // follow that order and hold at least as many entries as the map.
    for (String key : (Set<String>)this.selections.keySet())
    {
      this.selections.put(key, Boolean.valueOf(true));
      this.checked[i] = true;
      this.dialog.getListView().setItemChecked(i, true);
      i += 1;
    }
  }
}
