/*
 * Callback reporting only success or failure of a config load.
 */
package com.lorvozo.smlib.callbacks;

/**
 * Told whether the config loaded.
 */
public interface ConfigLoadListener {
    void onConfigLoaded(boolean success);
}
