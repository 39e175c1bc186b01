/*
 * Reads and writes single values and string sets in the application's default shared preferences,
 * fetching that preferences object anew on each call.
 */
package com.lorvozo.smlib.analytics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvozo.smlib.app.AppContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Static access to the application's default SharedPreferences.
 */
public class PreferenceStore {

    private static SharedPreferences getPreferences() {
        // Relies on the Application instance set in BaseApp's constructor, so it works only once
        // that constructor has run.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following get already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * A copy of the stored set, or null when the key is absent.
     */
    public static Set<String> loadStringSet(String key) {
        Set<String> set = getPreferences().getStringSet(key, null);
        // The copy lets callers change the result without altering the set held by the preferences
        // object.
        return set == null ? null : new HashSet<String>(set);
    }

    public static void saveStringSet(String key, Set<String> values) {
        getPreferences().edit().putStringSet(key, values).apply();
    }
}
