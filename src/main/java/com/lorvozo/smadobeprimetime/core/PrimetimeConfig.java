/*
 * Records the application Context the first time init runs and logs the SDK version once.
 * createPlayer always runs that setup before building a new StreamPlayer.
 */
package com.lorvozo.smadobeprimetime.core;

import android.content.Context;

import com.adobe.psdk.StreamPlayer;
import com.lorvozo.smlib.analytics.Logger;

/**
 * Sets the Primetime player layer up once for the application and hands out its players.
 */
public class PrimetimeConfig {

    private static Context context;

    public static synchronized void init(Context context) {
        if (PrimetimeConfig.context == null) {
            // The application context is kept rather than the caller's, so the static field never
            // holds an Activity.
            PrimetimeConfig.context = context.getApplicationContext();
            Logger.debug("PrimetimeConfig", "player SDK " + StreamPlayer.VERSION + " ready");
        }
    }

    /** A new player; sets the layer up first if no screen has done it yet. */
    public static StreamPlayer createPlayer(Context context) {
        init(context);
        return new StreamPlayer();
    }
}
