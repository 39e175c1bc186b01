/*
 * Starts loading remote configuration only when the app config holds a non-empty remote config URL
 * and AppContext reports the config not yet loaded; the results go to a ConfigCallback.
 */
package com.lorvozo.smlib.analytics;

import android.text.TextUtils;

import com.lorvozo.smlib.app.AppContext;

import lib.remote.config.RemoteConfigLoader;

public class RemoteConfigInitializer
{
    public static void initialize() {
        String remoteConfigURL = AppContext.getInstance().getConfig().getRemoteConfigUrl();
        if (!TextUtils.isEmpty(remoteConfigURL) && !AppContext.getInstance().isRemoteConfigLoaded()) {
            RemoteConfigLoader.load(AppContext.getInstance().getApplicationContext(), remoteConfigURL, new ConfigCallback());
        }
    }
}
