/*
 * Contract for reading every boolean setting as a raw map and writing one by key.
 */
package com.lorvozo.templateapp.dialogs;

import java.util.HashMap;

/**
 * Reads and writes the boolean playback settings (default shared preferences).
 */
public interface SettingsValuesProvider {
    HashMap getSettingsValues();

    void setPreferenceBoolean(String key, boolean value);
}
