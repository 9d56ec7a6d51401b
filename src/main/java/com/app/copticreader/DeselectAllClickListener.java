/*
 * Clears every entry of a multi-choice dialog, setting each map value, the matching checked flag
 * and the list row to unchecked.
 */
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
  
  DeselectAllClickListener(HashMap selections, boolean[] checked, AlertDialog dialog)
  {
    this.selections = selections;
    this.checked = checked;
    this.dialog = dialog;
  }
  
  /**
   * Position i follows the map's key iteration order, so the dialog rows and the checked array
   * must have been built in that order and be at least as long as the map. Replacing a value for
   * an existing key does not change the map's structure, so writing inside the loop is allowed.
   */
  public final void onClick(View view)
  {
    int i = 0;
    for (String key : (Set<String>)this.selections.keySet())
    {
      this.selections.put(key, Boolean.valueOf(false));
      this.checked[i] = false;
      this.dialog.getListView().setItemChecked(i, false);
      i += 1;
    }
  }
}
