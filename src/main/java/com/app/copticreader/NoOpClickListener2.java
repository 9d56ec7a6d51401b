package com.app.copticreader;

import android.content.DialogInterface;

final class NoOpClickListener2
  implements DialogInterface.OnClickListener
{
  NoOpClickListener2() {}
  
  public final void onClick(DialogInterface dialogInterface, int paramInt) {}
}
