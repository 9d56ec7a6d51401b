/*
 * When the watched view gains focus, the dialog's window is set to always show the soft keyboard;
 * losing focus does nothing.
 */
package com.app.copticreader;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class ShowKeyboardFocusListener implements android.view.View.OnFocusChangeListener {

    private final AlertDialog dialog;

    ShowKeyboardFocusListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
