/*
 * Forwards taps on PinDialog's use-password button to onUsePassword, which treats the first tap as
 * show-field and the second as confirm.
 */
package com.lorvozo.templateapp.dialogs;

import android.view.View;

/**
 * "Use password" of PinDialog.
 */
class PinDialogPasswordListener implements View.OnClickListener {
    final PinDialog dialog;

    PinDialogPasswordListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onUsePassword();
    }
}
