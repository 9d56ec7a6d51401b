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
  
  SelectAllDialogShowListener(AlertDialog paramAlertDialog, HashMap paramHashMap, boolean[] paramArrayOfBoolean)
  {
    this.dialog = paramAlertDialog;
    this.selections = paramHashMap;
    this.checked = paramArrayOfBoolean;
  }
  
  public final void onShow(DialogInterface paramDialogInterface)
  {
    this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SelectAllClickListener(this.selections, this.checked, this.dialog));
    this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DeselectAllClickListener(this.selections, this.checked, this.dialog));
  }
}
