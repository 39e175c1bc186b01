/*
 * Closes the DialogFragment it was built with when the clicked view is pressed, whichever view
 * that is.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;
import android.view.View;

/**
 * Cancel button of the PIN dialogs: closes the dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final DialogFragment dialog;

    DismissClickListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
