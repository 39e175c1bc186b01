package com.lorvozo.templateapp.dialogs;

import android.view.View;

/**
 * "Forgot PIN" of PinDialog.
 */
class PinDialogForgotListener implements View.OnClickListener {
    final PinDialog dialog;

    PinDialogForgotListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onForgotPin();
    }
}
