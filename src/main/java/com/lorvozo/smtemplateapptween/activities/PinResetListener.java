/*
 * Callback for SettingsActivity.resetPin that shows a short toast saying whether the PIN reset
 * passed or failed, using the activity as its context.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.widget.Toast;

import com.lorvozo.smlib.model.PinResultCallback;
import com.lorvozo.smtemplateapptween.R;

class PinResetListener implements PinResultCallback {
    final SettingsActivity settingsActivity;

    PinResetListener(SettingsActivity activity) {
        settingsActivity = activity;
    }


    @Override
    public void onPinResult(boolean passed) {

        Toast.makeText(settingsActivity, settingsActivity.getString(passed ? R.string.pin_has_reset : R.string.pin_not_reset), Toast.LENGTH_SHORT).show();
    }
}
