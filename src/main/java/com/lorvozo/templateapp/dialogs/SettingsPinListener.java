/*
 * Implemented by the host of PinDialog and PinDialogFragment, which call updatePin,
 * updateAccountPin, resetPin and onPinNotSaved.
 */
package com.lorvozo.templateapp.dialogs;

/**
 * Host of PinDialog: stores, changes or resets the user's PIN.
 */
public interface SettingsPinListener {
    void updatePin(String oldPin, String pin);

    void updateAccountPin(String userName, String password, String newPin);

    void resetPin(String emailAddress);

    void onPinNotSaved();

    String getAccountName();
}
