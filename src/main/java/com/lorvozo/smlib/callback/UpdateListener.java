/*
 * Callback for the update check outcome, called once per check.
 */
package com.lorvozo.smlib.callback;

/**
 * Told when the app update check has finished.
 */
public interface UpdateListener {
    void onUpdateChecked(boolean updateAvailable);
}
