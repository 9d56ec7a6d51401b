package com.app.copticreader;

import android.content.DialogInterface;

/**
 * Ignores clicks. AlertDialog buttons still dismiss the dialog by default.
 */
final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }

}
