/*
 * Receives the config request's response, parses it into AppConfig's shared configData and reports
 * the outcome to the ConfigLoadListener.
 */
package com.lorvozo.moviecentral;

import android.util.Log;

import com.lorvozo.smlib.analytics.LocalStore;
import com.lorvozo.smlib.analytics.PropertyListParser;
import com.lorvozo.smlib.callbacks.ConfigLoadListener;
import com.lorvozo.smlib.model.request.HttpResponseListener;

class ConfigCallback implements HttpResponseListener {
    private final ConfigLoadListener callback;
    final AppConfig owner;

    ConfigCallback(AppConfig appConfig, ConfigLoadListener callback) {
        owner = appConfig;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(String json) {
        // A response that is neither a plist nor JSON, an empty one included, keeps the current
        // configData and the stored copy, and reports failure.
        if (json.startsWith("<") || json.startsWith("{")) {
            if (json.startsWith("<")) {
                AppConfig.configData = PropertyListParser.parsePlist(json);
            } else {
                AppConfig.configData = PropertyListParser.parseJson(json);
            }
            // This check runs after configData has been replaced, so a reply that yields no root
            // config still replaces the in-memory data but is not written to LocalStore.
            if (owner.getRootConfig() != null) {
                // Saving the raw text lets the next loadConfig start from this copy before the
                // network replies.
                LocalStore.put("SharedConfig", json);
                Log.d("SMSharedconfig", "Got config from network");
                callback.onConfigLoaded(true);
            } else {
                callback.onConfigLoaded(false);
            }
        } else {
            callback.onConfigLoaded(false);
        }
    }    
}
