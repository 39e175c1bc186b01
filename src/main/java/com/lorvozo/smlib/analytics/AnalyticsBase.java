/*
 * Declares every tracking call as a no-op, plus a few concrete helpers that talk to the shared
 * ADMS_Measurement instance directly. initialize or setContext must run before anything reads res,
 * which is null until then. Subclasses supply getTitleKey and override whichever hooks they
 * report. A hook left alone silently sends nothing, so a missing override shows up only as missing
 * data.
 */
package com.lorvozo.smlib.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.lorvozo.smlib.model.SMAnalyticsTitle;

import java.util.List;

/**
 * Base of the app's analytics trackers. The Application creates one tracker and initializes it
 * with its Context; OmnitureTrackingHelper forwards to it. Every hook sends nothing here, so a
 * tracker overrides only the hits it sends.
 */
public abstract class AnalyticsBase {
    /** The app's resources, set by setContext. */
    protected Resources res;

    /**
     * A subclass that overrides this without calling super leaves res null.
     */
    public void initialize(Context context) {
        setContext(context);
    }

    public void setContext(Context context) {
        // Replaced on every call. A null context throws NullPointerException here.
        this.res = context.getResources();
    }

    /**
     * Always true at this level, so tracking cannot be switched off through the base class.
     */
    public boolean isEnabled() {
        return true;
    }

    /** Sends one hit with the given state. */
    public void trackTitleWithState(SMAnalyticsTitle title, String state) {
        // title is ignored here. Only state is set, and then the shared instance sends the hit.
        ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
        // The state has to be set before track() to be part of this hit.
        metrics.setAppState(state);
        metrics.track();
    }

    /** Puts the title's name into eVar number evar. */
    protected void setTitleVariable(SMAnalyticsTitle title, int evar) {
        // A null title passes null as the value instead of throwing.
        ADMS_Measurement.sharedInstance().setEvar(evar, title == null ? null : title.getTitle());
    }

    /**
     * Same effect as setTitleVariable: both set the given eVar to the title's name.
     */
    protected void setEvarFromTitle(SMAnalyticsTitle title, int evar) {
        setTitleVariable(title, evar);
    }

    /** The key naming the title in page names and media calls. */
    protected abstract String getTitleKey(SMAnalyticsTitle title);

    // Activity and page hooks
    public void startActivityTracking(Activity activity) { }
    public void stopActivityTracking() { }
    public void trackPageView(SMAnalyticsTitle title) { }
    public void trackLoginPage() { }
    public void trackBrowsePage() { }

    // Video hooks
    public void startMediaTracking(SMAnalyticsTitle title) { }
    public void initVideoTracking(SMAnalyticsTitle title) { }
    /**
     * milestones is a raw List, so its element type is up to the caller and the overriding
     * tracker.
     */
    public void setOffsetMilestones(SMAnalyticsTitle title, List milestones) { }
    /**
     * length and playhead are passed through untouched, in whatever unit the caller uses.
     */
    public void startVideo(SMAnalyticsTitle title, double length, double playhead) { }
    public void pauseVideo(SMAnalyticsTitle title, double playhead) { }
    public void resumeVideo(SMAnalyticsTitle title, double playhead) { }
    public void closeVideo(SMAnalyticsTitle title) { }
    public void onPlaybackIdle() { }
    public void onPlaybackStopped() { }

    // Settings, search and action hooks
    public void trackSearch(String query) { }
    public void trackWifiSetting(boolean wifiOnly, boolean cellularWarning) { }
    public void trackNetworkSettings(boolean wifiOnly, boolean cellularWarning) { }
    public void trackSettings() { }
    public void trackFaq() { }
    public void trackAbout() { }
    public void trackFeedback() { }
    public void trackLicense() { }
    public void trackAppTour() { }
    public void trackTourStep(int step) { }
    public void trackAction(String action) { }
    public void trackParentalControl(boolean enabled) { }
    public void trackSubtitleLanguage(String language) { }
    /**
     * Overloads trackError(title) further down. Overriding one does not cover the other, and both
     * do nothing here.
     */
    public void trackError(SMAnalyticsTitle title, String error) { }

    // Title and numbered events
    public void trackTitleEvent24(SMAnalyticsTitle title) { }
    public void trackTitleEvent26(SMAnalyticsTitle title) { }
    public void trackTitleEvent53(SMAnalyticsTitle title) { }
    public void trackTitleEvent55(SMAnalyticsTitle title) { }
    /**
     * The numbered hooks carry no data. A subclass decides what each number sends.
     */
    public void trackEvent1() { }
    public void trackEvent2() { }
    public void trackEvent3() { }
    public void trackEvent4() { }
    public void trackEvent6() { }
    public void trackEvent18() { }
    public void trackEvent26() { }
    public void trackEvent27() { }
    public void trackEvent52() { }
    public void trackEvent272() { }

    // Login and account hooks
    public void trackCustomerInfo() { }
    public void trackAccountState() { }
    public void trackCustomerCentreLogin() { }
    public void trackShawDirectLogin() { }
    public void trackShawEmailLogin() { }

    // Session hooks of OmnitureTrackingHelper that no tracker here sends a hit for
    public void endSession() { }
    /**
     * level is ignored at this level.
     */
    public void setLogLevel(int level) { }
    public void trackValue(SMAnalyticsTitle title, double amount) { }
    public void trackAmount(SMAnalyticsTitle title, double levels, double value) { }
    public void trackEvent(SMAnalyticsTitle title, String eventName) { }
    public void trackList(SMAnalyticsTitle title, List list) { }
    public void setOptions(boolean trackSeconds, boolean keepLastServerCall) { }
    public void trackPageEnd(SMAnalyticsTitle title) { }
    public void trackEndValue(SMAnalyticsTitle title, double amount) { }
    public void clearSession() { }
    public void trackError(SMAnalyticsTitle title) { }
    public void trackEndError(SMAnalyticsTitle title) { }
    public void resumeSession() { }
    public void trackStart(SMAnalyticsTitle title) { }
    public void trackStartValue(SMAnalyticsTitle title, double amount) { }
    public void pauseTracking() { }
    public void flushTracking() { }
    public void trackShare(SMAnalyticsTitle title) { }
    public void startMonitoring() { }
    public void clearUser() { }
    /**
     * A no-argument overload, separate from startVideo(title, length, playhead). Overriding one
     * leaves the other a no-op.
     */
    public void startVideo() { }
    public void stopVideo() { }
    public void resetVideo() { }
    public void startAd() { }
    public void stopAd() { }
    public void completeAd() { }
    public void startPlayback() { }
    public void stopPlayback() { }
    public void startBackground() { }
    public void startForeground() { }
    public void startDownload() { }
    public void startUpload() { }
    public void startSync() { }
    public void stopSync() { }
    public void startSearch() { }
    public void refreshTracker() { }
}
