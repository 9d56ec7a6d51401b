/*
 * Once the dialog is shown, rebinds its positive and negative buttons to select-all and
 * deselect-all. The buttons exist only after show. A listener set directly on a button replaces
 * the dialog's own handler, so pressing either button leaves the dialog open. Both listeners share
 * the same map, array and dialog.
 */
package com.app.copticreader;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;

final class SelectAllDialogShowListener
  implements DialogInterface.OnShowListener
{
  private final AlertDialog dialog;
  private final HashMap selections;
  private final boolean[] checked;
  
  SelectAllDialogShowListener(AlertDialog dialog, HashMap selections, boolean[] checked)
  {
    this.dialog = dialog;
    this.selections = selections;
    this.checked = checked;
  }
  
  public final void onShow(DialogInterface dialogInterface)
  {
    this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SelectAllClickListener(this.selections, this.checked, this.dialog));
    this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DeselectAllClickListener(this.selections, this.checked, this.dialog));
  }
}
