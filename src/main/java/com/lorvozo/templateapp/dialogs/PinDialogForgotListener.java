/*
 * Forwards a tap on the forgot button to PinDialogFragment.onForgotPin, which only attaches this
 * listener when its host is a SettingsPinListener.
 */
package com.lorvozo.templateapp.dialogs;

import android.view.View;

/**
 * "Forgot PIN" of the PIN check.
 */
class PinDialogForgotListener implements View.OnClickListener {
    final PinDialogFragment dialog;

    PinDialogForgotListener(PinDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onForgotPin();
    }
}
