/*
 * Wraps the network availability check in a process-wide singleton that keeps the application
 * context.
 */
package com.lorvozo.smlib.analytics;

import android.content.Context;

/**
 * Answers whether the device has a network connection.
 */
public class NetworkStatus {

    private static NetworkStatus instance;
    private final Context context;

    private NetworkStatus(Context context) {
        this.context = context;
    }

    public static synchronized NetworkStatus getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, and its application context is kept so no
            // Activity stays referenced.
            instance = new NetworkStatus(context.getApplicationContext());
        }
        return instance;
    }

    public boolean hasConnection() {
        return Utils.isNetworkAvailable(this.context);
    }
}
