/*
 * Handles the outcome of a remote config fetch. Success logs the body and sets the AppContext
 * flag. Failure only logs a warning and leaves the flag unchanged.
 */
package com.lorvozo.smlib.analytics;

import com.lorvozo.smlib.app.AppContext;

import lib.remote.config.RemoteConfigLoader;

/**
 * Receives the remote config that RemoteConfigInitializer asks for; a loaded config marks the
 * Application's remote config as loaded, so it is not fetched again.
 */
public class ConfigCallback implements RemoteConfigLoader.Callback {
    @Override
    public void onConfigLoaded(String body) {
        // The whole body goes to the verbose log.
        Logger.log("ConfigCallback", "remote config loaded: " + body);
        AppContext.getInstance().setRemoteConfigLoaded(true);
    }

    @Override
    public void onConfigFailed(Exception error) {
        Logger.warn("ConfigCallback", "remote config failed: " + error);
    }
}
