/*
 * Reads and writes strings in the SharedPreferences file SMLocalStore. The file is fetched from
 * AppContext on every call rather than cached.
 */
package com.lorvozo.smlib.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvozo.smlib.app.AppContext;

/**
 * Persistent string store for data the app keeps between starts (such as the last good config),
 * held in a private SharedPreferences file of the application.
 */
public class LocalStore {

    /**
     * AppContext.getInstance() must be ready before any method here runs.
     */
    private static SharedPreferences getStore() {
        return AppContext.getInstance().getSharedPreferences("SMLocalStore", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getStore().contains(key);
    }

    /**
     * Null when the key is absent.
     */
    public static String get(String key) {
        return getStore().getString(key, null);
    }

    public static void put(String key, String value) {
        // apply() writes to disk in the background, while a get straight afterwards already sees
        // the new value.
        getStore().edit().putString(key, value).apply();
    }
}
