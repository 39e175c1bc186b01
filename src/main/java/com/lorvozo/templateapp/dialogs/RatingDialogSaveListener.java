/*
 * Callback for UserSession.setRatingPin that closes its RatingDialog on either outcome, passed or
 * not.
 */
package com.lorvozo.templateapp.dialogs;

import com.lorvozo.smlib.model.PinResultCallback;

/**
 * Closes a RatingDialog once the limit it stored has been answered.
 */
class RatingDialogSaveListener implements PinResultCallback {
    final RatingDialog dialog;

    RatingDialogSaveListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPinResult(boolean passed) {
        // The answer can arrive after the dialog has left its activity, so dismiss is only called
        // while it is still added.
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
