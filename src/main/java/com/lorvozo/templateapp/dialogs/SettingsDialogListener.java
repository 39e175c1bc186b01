/*
 * Implemented by the settings host: PinDialogFragment sends onIdPinResult, and RatingDialog calls
 * refreshPinState when it closes.
 */
package com.lorvozo.templateapp.dialogs;

/**
 * Host of the settings dialogs: the PIN check result and the end of the rating dialog.
 */
public interface SettingsDialogListener {
    void onIdPinResult(int result);

    void refreshPinState();
}
