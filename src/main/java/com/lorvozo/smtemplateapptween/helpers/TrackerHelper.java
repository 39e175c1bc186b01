/*
 * Every method fetches the tracker from the AppContext singleton at call time and casts it to
 * OmnitureTracker, so a tracker of another type throws ClassCastException on the first call.
 * Several names are aliases: trackPageView forwards to trackPage, and the all-shows and all-videos
 * pages reuse the series and movie tab hits. Both search-start calls reuse trackSearchOpened,
 * which sends nothing.
 */
package com.lorvozo.smtemplateapptween.helpers;

import com.lorvozo.smlib.app.AppContext;

/**
 * Static calls of the app's screens, each sent through the Application's tracker (an
 * OmnitureTracker; in this app AnalyticsTracker).
 */
public class TrackerHelper {
    /**
     * Fetched on each call rather than cached, so a tracker replaced in AppContext is picked up.
     */
    private static OmnitureTracker tracker() {
        return (OmnitureTracker) AppContext.getInstance().getAnalyticsTracker();
    }

    /** Sends a hit with the page name as the state. */
    public static void trackPage(String page) {
        tracker().trackAppState(page);
    }

    public static void trackPageView(String page) {
        trackPage(page);
    }

    public static void trackFeaturedTab() {
        tracker().trackEvent272();
    }

    public static void trackMoviesTab() {
        tracker().trackEvent29();
    }

    public static void trackTvSeriesTab() {
        tracker().trackEvent28();
    }

    public static void trackAllShowsPage() {
        trackTvSeriesTab();
    }

    public static void trackAllVideosPage() {
        trackMoviesTab();
    }

    public static void trackFeedback() {
        tracker().trackFeedback();
    }

    public static void trackInfo() {
        tracker().trackAbout();
    }

    public static void trackSettingsPage() {
        tracker().trackSettings();
    }

    /** The trackers have no hit for leaving a screen by the Up button: nothing is sent. */
    public static void trackNavigateUp() {
    }

    /** The trackers have no hit for opening the search field (trackSearch takes a query): nothing is sent. */
    public static void trackSearchOpened() {
    }

    public static void trackSearchExpanded() {
        trackSearchOpened();
    }

    public static void trackSearchStart() {
        trackSearchOpened();
    }
}
