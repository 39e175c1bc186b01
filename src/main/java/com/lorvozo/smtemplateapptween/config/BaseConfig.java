/*
 * Holds the app's remote configuration as one static map, read through getValue and the typed
 * getters built on it. Subclasses supply loadConfig, which fills configData asynchronously and
 * reports to the listener. They also supply the range feed URL and the two rating scales, and load
 * simply delegates to loadConfig. Because configData is static, every instance reads the same
 * values, so a getter returns null until the map holds its key.
 */
package com.lorvozo.smtemplateapptween.config;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.lorvozo.smlib.callbacks.ConfigLoadListener;
import com.lorvozo.smtemplateapptween.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The remote config: a flat map of string values loaded from the URL in the config_url string
 * resource. Keys: RootConfig, FeedURL, SecondaryFeedURL, RefreshInterval (seconds), ErrorLogURL,
 * RemoteConfigURL, CrittercismAppId and the app's own keys read through getValue.
 */
public abstract class BaseConfig {

    /**
     * Shared by every config object, so the callback that parses the answer can replace it.
     */
    public static HashMap configData = new HashMap();

    /**
     * Seconds; used when the config names no refresh interval.
     */
    protected long defaultRefreshInterval = 3600;

    protected final Resources resources;

    public BaseConfig(Resources resources) {
        this.resources = resources;
    }

    /**
     * Loads the stored config, then the network one; the listener hears whether it worked.
     */
    public abstract AsyncTask loadConfig(ConfigLoadListener listener);

    public AsyncTask load(ConfigLoadListener listener) {
        return loadConfig(listener);
    }

    public String getConfigUrl() {
        // The URL comes from the app's resources, not from configData, so it is available before
        // any load has run.
        return this.resources.getString(R.string.config_url);
    }

    /**
     * Null when the key is absent.
     */
    public String getValue(String key) {
        Object value = configData.get(key);
        // toString converts whatever object is stored, so a stored number reads as its text and
        // getRefreshInterval can parse it.
        return value == null ? null : value.toString();
    }

    /**
     * The config's root name; null when the config has none, which makes it a bad config.
     */
    public String getRootConfig() {
        return getValue("RootConfig");
    }

    /**
     * Seconds; 0 when absent or not a number.
     */
    public long getRefreshInterval() {
        try {
            // A missing key hands parseLong a null, which also throws NumberFormatException, so
            // both cases land in the catch. For example, "900" gives 900 and "15m" gives 0.
            return Long.parseLong(getValue("RefreshInterval"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFeedUrl() {
        return getValue("FeedURL");
    }

    public String getSecondaryFeedUrl() {
        return getValue("SecondaryFeedURL");
    }

    public abstract String getRangeFeedUrl(int start, int end);

    public String getErrorLogUrl() {
        return getValue("ErrorLogURL");
    }

    public String getRemoteConfigUrl() {
        return getValue("RemoteConfigURL");
    }

    public String getCrittercismAppId() {
        return getValue("CrittercismAppId");
    }

    /**
     * The movie rating scale, lowest first.
     */
    public abstract ArrayList getRatings();

    /**
     * The alternate (French) rating scale, lowest first.
     */
    public abstract ArrayList getRatingsFr();

    public ArrayList getAlternateRatings() {
        // The alternate ratings are exactly the getRatingsFr list, so a subclass changes both by
        // overriding that one method.
        return getRatingsFr();
    }
}
