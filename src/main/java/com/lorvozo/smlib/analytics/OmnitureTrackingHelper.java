package com.lorvozo.smlib.analytics;

import android.app.Activity;
import android.content.Context;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMAnalyticsTitle;

import java.util.List;

/**
 * Static facade that forwards calls to one shared AnalyticsBase tracker.
 */
public class OmnitureTrackingHelper
{
    /**
     * Filled lazily by getTracker from AppContext, or by setTracker.
     */
    protected static AnalyticsBase tracker = null;

    private static AnalyticsBase getTracker() {
        if (tracker == null) {
            tracker = AppContext.getInstance().getAnalyticsTracker();
        }
        return tracker;
    }

    public static void endSession() {
        getTracker().endSession();
    }

    public static void setLogLevel(int level) {
        getTracker().setLogLevel(level);
    }

    public static void trackActivityStart(Activity activity) {
        getTracker().startActivityTracking(activity);
    }

    /**
     * Replaces the shared tracker and initializes it with the given context; a null tracker throws
     * at initialize.
     */
    public static void setTracker(Context context, AnalyticsBase track) {
        Logger.debug("OmnitureTrackingHelper", "track = " + track);

        tracker = track;
        tracker.initialize(context);
    }

    public static void trackPage(SMAnalyticsTitle analyticsTitle) {
        // A null title is ignored. The field is non-null here because getTracker has just run.
        if (getTracker().isEnabled() && analyticsTitle != null) {
            tracker.trackPageView(analyticsTitle);
        }
    }

    public static void trackValue(SMAnalyticsTitle analyticsTitle, double amount) {
        getTracker().trackValue(analyticsTitle, amount);
    }

    public static void trackAmount(SMAnalyticsTitle analyticsTitle, double levels, double value) {
        getTracker().trackAmount(analyticsTitle, levels, value);
    }


    public static void trackEvent(SMAnalyticsTitle analyticsTitle, String eventName) {
        getTracker().trackEvent(analyticsTitle, eventName);
    }

    public static void trackList(SMAnalyticsTitle analyticsTitle, List trackList) {
        getTracker().trackList(analyticsTitle, trackList);
    }

    public static void trackAction(String pageName) {
        getTracker().trackAction(pageName);
    }

    public static void setOptions(boolean kTrackSeconds, boolean keepLastServerCall) {
        getTracker().setOptions(kTrackSeconds, keepLastServerCall);
    }

    public static void trackPageEnd(SMAnalyticsTitle analyticsTitle) {
        getTracker().trackPageEnd(analyticsTitle);
    }

    public static void trackEndValue(SMAnalyticsTitle analyticsTitle, double amount) {
        getTracker().trackEndValue(analyticsTitle, amount);
    }

    public static void setUserId(String userId) {
        getTracker().trackAction(userId);
    }

    /**
     * Does not fetch the tracker lazily, so it reports false until one has been set or fetched.
     */
    public static boolean isTrackerReady() {
        return tracker != null && tracker.isEnabled();
    }

    public static void clearSession() {
        getTracker().clearSession();
    }

    public static void trackError(SMAnalyticsTitle analyticsTitle) {
        getTracker().trackError(analyticsTitle);
    }

    /**
     * The value argument is not passed on to the tracker.
     */
    public static void trackEndError(SMAnalyticsTitle analyticsTitle, double value) {
        getTracker().trackEndError(analyticsTitle);
    }

    public static void resumeSession() {
        getTracker().resumeSession();
    }

    public static void trackStart(SMAnalyticsTitle analyticsTitle) {
        getTracker().trackStart(analyticsTitle);
    }

    public static void trackStartValue(SMAnalyticsTitle analyticsTitle, double amount) {
        getTracker().trackStartValue(analyticsTitle, amount);
    }

    public static void pauseTracking() {
        // Pause, flush, background and foreground calls go through only while the tracker is
        // enabled.
        if (getTracker().isEnabled()) {
            tracker.pauseTracking();
        }
    }

    public static void trackSearch(SMAnalyticsTitle analyticsTitle) {
        getTracker().trackSearch(analyticsTitle.getTitle());
    }

    public static void flushTracking() {
        if (getTracker().isEnabled()) {
            tracker.flushTracking();
        }
    }

    public static void trackShare(SMAnalyticsTitle analyticsTitle) {
        getTracker().trackShare(analyticsTitle);
    }

    public static void startMonitoring() {
        getTracker().startMonitoring();
    }

    public static void clearUser() {
        getTracker().clearUser();
    }

    public static void startVideo() {
        getTracker().startVideo();
    }

    public static void stopVideo() {
        getTracker().stopVideo();
    }

    public static void resetVideo() {
        getTracker().resetVideo();
    }

    public static void startAd() {
        getTracker().startAd();
    }

    public static void stopAd() {
        getTracker().stopAd();
    }

    public static void completeAd() {
        getTracker().completeAd();
    }

    public static void startPlayback() {
        getTracker().startPlayback();
    }

    public static void stopPlayback() {
        getTracker().stopPlayback();
    }

    public static void startBackground() {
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
        getTracker().startDownload();
    }

    public static void stopDownload() {
        getTracker().trackAbout();
    }

    public static void startUpload() {
        getTracker().startUpload();
    }

    public static void stopUpload() {
        getTracker().trackLicense();
    }

    public static void startSync() {
        getTracker().startSync();
    }

    public static void stopSync() {
        getTracker().stopSync();
    }

    public static void startSearch() {
        getTracker().startSearch();
    }

    public static void refreshTracker() {
        getTracker().refreshTracker();
    }
}
