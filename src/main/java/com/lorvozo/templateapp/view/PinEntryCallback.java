/*
 * Completion contract of PinEntryView, implemented by both PIN dialogs.
 */
package com.lorvozo.templateapp.view;

/**
 * Told by PinEntryView when all four digits are in, or no longer are.
 */
public interface PinEntryCallback {
    void onPinComplete();

    void onPinIncomplete();
}
