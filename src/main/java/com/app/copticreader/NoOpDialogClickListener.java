package com.app.copticreader;

import android.content.DialogInterface;

final class NoOpDialogClickListener
  implements DialogInterface.OnClickListener
{
  NoOpDialogClickListener() {}
  
  public final void onClick(DialogInterface dialogInterface, int paramInt) {}
}
