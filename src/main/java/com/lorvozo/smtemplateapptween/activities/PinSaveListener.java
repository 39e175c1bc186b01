/*
 * Handles the result of UserSession.setPin for ParentalControlsActivity. It closes the PIN change
 * dialog and shows a saved or not-saved toast.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.widget.Toast;

import com.lorvozo.smlib.model.PinResultCallback;
import com.lorvozo.smtemplateapptween.R;

class PinSaveListener implements PinResultCallback {
    final ParentalControlsActivity parentalControlsActivity;

    PinSaveListener(ParentalControlsActivity activity) {
        parentalControlsActivity = activity;
    }

    @Override
    public void onPinResult(boolean passed) {

        // The dialog is dismissed before the toast on both outcomes. pinDialog is only assigned on
        // tablets, in requestPinChange.
        parentalControlsActivity.pinDialog.dismiss();

        if (passed) {
            Toast.makeText(parentalControlsActivity,
                    parentalControlsActivity.getString(R.string.pin_saved), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(parentalControlsActivity,
                    parentalControlsActivity.getString(R.string.pin_not_saved), Toast.LENGTH_SHORT).show();

        }
    }
}
