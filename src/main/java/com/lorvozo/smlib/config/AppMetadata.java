/*
 * Looks up the about and licence page addresses in the config of the application behind the given
 * context.
 */
package com.lorvozo.smlib.config;

import android.content.Context;

import com.lorvozo.smlib.app.AppContext;

/**
 * The app's about and licence pages: their addresses on the content service, from the config keys
 * AboutURL and LicenseURL.
 */
public class AppMetadata {

    private final Context context;

    public AppMetadata(Context context) {
        this.context = context;
    }

    private String getValue(String key) {
        // Goes through getApplicationContext, so any context of the app works, but the Application
        // must be an AppContext.
        return ((AppContext) this.context.getApplicationContext()).getConfig().getValue(key);
    }

    public String getAboutContent() {
        return getValue("AboutURL");
    }

    public String getLicenseContent() {
        return getValue("LicenseURL");
    }
}
