/*
 * Receives the new PIN, then hears that the change dialog closed.
 */
package com.lorvozo.templateapp.dialogs;

/**
 * Host of PinChangeDialog.
 */
public interface ParentalPinListener {
    void setPin(String newPin);

    void onPinChanged();
}
