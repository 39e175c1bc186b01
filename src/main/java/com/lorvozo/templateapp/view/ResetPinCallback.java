/*
 * Receives the PIN entered in ResetPinView once its OK button accepts it.
 */
package com.lorvozo.templateapp.view;

/**
 * Receives the new PIN entered in ResetPinView.
 */
public interface ResetPinCallback {
    void onPinReset(String pin);
}
