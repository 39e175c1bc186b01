/*
 * Static forwarders: each method passes its arguments unchanged to the matching MovieLauncher
 * method. The template code calls these names, while the app's launcher decides which screen opens
 * and how back is handled.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.app.Activity;
import android.content.Context;

import com.lorvozo.moviecentral.playback.MovieLauncher;

/**
 * The template's names for the screens search opens; the app's MovieLauncher opens them.
 */
public class SearchNavigator {

    public static void showSearchResults(Context context, String query) {
        MovieLauncher.openSearchResults(context, query);
    }

    public static void showEpisode(Context context, String seriesId, String episodeId) {
        MovieLauncher.openEpisode(context, seriesId, episodeId);
    }

    public static void showSeries(Context context, String seriesId) {
        MovieLauncher.openSeries(context, seriesId);
    }

    public static void handleBack(Activity activity) {
        MovieLauncher.handleBackPressed(activity);
    }
}
