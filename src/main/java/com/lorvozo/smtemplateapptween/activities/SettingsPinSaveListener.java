/*
 * Forwards the outcome of SettingsActivity.updatePin to handlePinResult, which marks the PIN set
 * and toasts on success and dismisses the PIN dialog either way.
 */
package com.lorvozo.smtemplateapptween.activities;

import com.lorvozo.smlib.model.PinResultCallback;

class SettingsPinSaveListener implements PinResultCallback {
    final SettingsActivity settingsActivity;

    SettingsPinSaveListener(SettingsActivity settingsactivity) {
        settingsActivity = settingsactivity;
    }


    @Override
    public void onPinResult(boolean result) {
        settingsActivity.handlePinResult(result);
    }
}
