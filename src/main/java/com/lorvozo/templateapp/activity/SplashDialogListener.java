/*
 * showMessage builds one per dialog with that dialog's request code and sets it on both buttons.
 * The positive button maps to RESULT_OK and any other button to RESULT_CANCELED, and both go to
 * onDialogResult.
 */
package com.lorvozo.templateapp.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Hands a splash dialog's button to the splash screen as a result for the dialog's request code.
 */
class SplashDialogListener implements DialogInterface.OnClickListener {

    private final SplashActivity activity;
    private final int requestCode;

    SplashDialogListener(SplashActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onDialogResult(this.requestCode,
                which == DialogInterface.BUTTON_POSITIVE ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    }
}
