/*
 * Key contract for PinEntryNumpad: one digit at a time, or a backspace.
 */
package com.lorvozo.templateapp.view;

/**
 * Receives the keys of PinEntryNumpad.
 */
public interface PinEntryListener {
    void onDigitEntered(String digit);

    void onBackspace();
}
