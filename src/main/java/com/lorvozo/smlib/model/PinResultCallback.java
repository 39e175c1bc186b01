/*
 * Callback for a PIN request, carrying only pass or fail.
 */
package com.lorvozo.smlib.model;

/**
 * Told whether a PIN operation (check, set, change or reset) succeeded.
 */
public interface PinResultCallback {
    void onPinResult(boolean passed);
}
