package com.lorvozo.smtemplateapptween.activities;

import android.widget.Toast;

import com.lorvozo.smlib.model.PinResultCallback;
import com.lorvozo.smtemplateapptween.R;

class PinResetListener implements PinResultCallback {
    final SettingsActivity settingsActivity;

    PinResetListener(SettingsActivity activity) {
        settingsActivity = activity;
    }


    /**
     * The reset toast is shown whether passed is true or false.
     */
    @Override
    public void onPinResult(boolean passed) {

        Toast.makeText(settingsActivity, settingsActivity.getString(R.string.pin_has_reset), Toast.LENGTH_SHORT).show();
    }
}
