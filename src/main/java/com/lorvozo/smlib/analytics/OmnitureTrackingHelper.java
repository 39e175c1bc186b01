/*
 * Static facade that forwards analytics calls to one shared AnalyticsBase tracker. The tracker
 * arrives through setTracker, which also initializes it with a Context, or is pulled lazily from
 * AppContext by getTracker. Only trackActivityStart, trackPage, pauseTracking, flushTracking,
 * startBackground and startForeground go through getTracker. Every other method reads the field
 * directly, so one of those paths must have filled it first. trackPage and the four pause, flush,
 * background and foreground calls also do nothing while the tracker reports itself disabled.
 */
package com.lorvozo.smlib.analytics;

import android.app.Activity;
import android.content.Context;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMAnalyticsTitle;

import java.util.List;

public class OmnitureTrackingHelper
{
    /**
     * The Application's tracker: AppContext sets it when the app starts; getTracker also fills it
     * lazily from AppContext.
     */
    protected static AnalyticsBase tracker = null;

    /**
     * Asks AppContext only while the field is still null; once filled, the same tracker is
     * returned until setTracker replaces it.
     */
    private static AnalyticsBase getTracker() {
        if (tracker == null) {
            tracker = AppContext.getInstance().getAnalyticsTracker();
        }
        return tracker;
    }

    /**
     * Reads the field directly, so calling this before setTracker or any getTracker-based call has
     * filled it throws NullPointerException.
     */
    public static void endSession() {
        tracker.endSession();
    }

    public static void setLogLevel(int level) {
        tracker.setLogLevel(level);
    }

    public static void trackActivityStart(Activity activity) {
        getTracker().startActivityTracking(activity);
    }

    /**
     * Replaces any tracker already held, including one fetched lazily from AppContext, and
     * initializes the new one before returning; track must not be null or initialize throws.
     */
    public static void setTracker(Context context, AnalyticsBase track) {
        Logger.debug("OmnitureTrackingHelper", "track = " + track);

        tracker = track;
        tracker.initialize(context);
    }

    public static void trackPage(SMAnalyticsTitle analyticsTitle) {
        // getTracker runs first, so the bare field used on the next line is already filled; a null
        // title is silently ignored.
        if (getTracker().isEnabled() && analyticsTitle != null) {
            tracker.trackPageView(analyticsTitle);
        }
    }

    public static void trackValue(SMAnalyticsTitle analyticsTitle, double amount) {
        tracker.trackValue(analyticsTitle, amount);
    }

    public static void trackAmount(SMAnalyticsTitle analyticsTitle, double levels, double value) {
        tracker.trackAmount(analyticsTitle, levels, value);
    }


    public static void trackEvent(SMAnalyticsTitle analyticsTitle, String eventName) {
        tracker.trackEvent(analyticsTitle, eventName);
    }

    public static void trackList(SMAnalyticsTitle analyticsTitle, List trackList) {
        tracker.trackList(analyticsTitle, trackList);
    }

    public static void trackAction(String pageName) {
        tracker.trackAction(pageName);
    }

    public static void setOptions(boolean kTrackSeconds, boolean keepLastServerCall) {
        tracker.setOptions(kTrackSeconds, keepLastServerCall);
    }

    public static void trackPageEnd(SMAnalyticsTitle analyticsTitle) {
        tracker.trackPageEnd(analyticsTitle);
    }

    public static void trackEndValue(SMAnalyticsTitle analyticsTitle, double amount) {
        tracker.trackEndValue(analyticsTitle, amount);
    }

    /**
     * Goes through the same trackAction call as trackAction(pageName), so a label and a page name
     * are recorded the same way.
     */
    public static void trackActionLabel(String label) {
        tracker.trackAction(label);
    }

    /**
     * Unlike getTracker, this does not fetch from AppContext, so it stays false until the field
     * has been set by some other call.
     */
    public static boolean isTrackerReady() {
        return tracker != null && tracker.isEnabled();
    }

    public static void clearSession() {
        tracker.clearSession();
    }

    public static void trackError(SMAnalyticsTitle analyticsTitle) {
        tracker.trackError(analyticsTitle);
    }

    public static void trackEndError(SMAnalyticsTitle analyticsTitle, double value) {
        tracker.trackEndError(analyticsTitle);
    }

    public static void resumeSession() {
        tracker.resumeSession();
    }

    public static void trackStart(SMAnalyticsTitle analyticsTitle) {
        tracker.trackStart(analyticsTitle);
    }

    public static void trackStartValue(SMAnalyticsTitle analyticsTitle, double amount) {
        tracker.trackStartValue(analyticsTitle, amount);
    }

    public static void pauseTracking() {
        // Pausing is skipped while the tracker is disabled; getTracker fills the field if needed
        // before the check.
        if (getTracker().isEnabled()) {
            tracker.pauseTracking();
        }
    }

    public static void trackSearch(SMAnalyticsTitle analyticsTitle) {
        // Passes only the title text on, so analyticsTitle must not be null here, unlike trackPage
        // which checks for null.
        tracker.trackSearch(analyticsTitle.getTitle());
    }

    public static void flushTracking() {
        if (getTracker().isEnabled()) {
            tracker.flushTracking();
        }
    }

    public static void trackShare(SMAnalyticsTitle analyticsTitle) {
        tracker.trackShare(analyticsTitle);
    }

    public static void startMonitoring() {
        tracker.startMonitoring();
    }

    public static void clearUser() {
        tracker.clearUser();
    }

    public static void startVideo() {
        tracker.startVideo();
    }

    public static void stopVideo() {
        tracker.stopVideo();
    }

    public static void resetVideo() {
        tracker.resetVideo();
    }

    public static void startAd() {
        tracker.startAd();
    }

    public static void stopAd() {
        tracker.stopAd();
    }

    public static void completeAd() {
        tracker.completeAd();
    }

    public static void startPlayback() {
        tracker.startPlayback();
    }

    public static void stopPlayback() {
        tracker.stopPlayback();
    }

    public static void startBackground() {
        // Background and foreground changes, like pause and flush, are forwarded only when the
        // tracker is enabled.
        if (getTracker().isEnabled()) {
            tracker.startBackground();
        }
    }

    public static void startForeground() {
        if (getTracker().isEnabled()) {
            tracker.startForeground();
        }
    }

    public static void startDownload() {
        tracker.startDownload();
    }

    public static void trackAbout() {
        tracker.trackAbout();
    }

    public static void startUpload() {
        tracker.startUpload();
    }

    public static void trackLicense() {
        tracker.trackLicense();
    }

    public static void startSync() {
        tracker.startSync();
    }

    public static void stopSync() {
        tracker.stopSync();
    }

    public static void startSearch() {
        tracker.startSearch();
    }

    public static void refreshTracker() {
        tracker.refreshTracker();
    }
}
