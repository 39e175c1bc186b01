/*
 * Sends analytics hits through the shared ADMS measurement and media measurement singletons,
 * filling the hooks declared by OmnitureAnalytics. setContext must run before any other method,
 * because it stores the Resources that nearly every other method reads its labels and formats
 * from, and it sends the launch hit with time, run and install properties. Many trackers set
 * numbered eVars, props, events or app state on the shared measurement, call track(), then reset
 * the per-hit values so later hits do not carry them. Video calls key a media session by the
 * string from getTitleKey, so open, play, stop and close for one title share that key.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.adobe.adms.mediameasurement.ADMS_MediaMeasurement;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.OmnitureAnalytics;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMAnalyticsTitle;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.StringIds;

import java.util.Calendar;
import java.util.Hashtable;

public class OmnitureTracker extends OmnitureAnalytics {
    /**
     * Static and set only in setContext; until then any method that reads labels from it throws a
     * NullPointerException.
     */
    protected static Resources resources = null;

    /**
     * Sends one hit describing the logged-in session: customer type and entitlement as eVars 3 and
     * 4, customer id in eVar 25 and prop 23, account number in eVar 24 and prop 22. None of these
     * are reset afterwards, unlike the title variables in trackPageView.
     */
    @Override
    public void trackCustomerInfo() {
        final UserSession session = UserSession.getInstance();
        final boolean shawCustomer = session.isShawCustomer();
        final boolean entitled = session.isEntitled();
        final String customerId = session.getCustomerId();

        final String shawCustomerText =
                resources.getString(shawCustomer ? StringIds.adms_login_shaw_customer : StringIds.adms_login_non_shaw_customer);

        final String entitledText =
                resources.getString(entitled ? StringIds.adms_entitled : StringIds.adms_not_entitled);

        // Non-customers report an empty account number rather than whatever the session holds.
        final String accountId = shawCustomer ? session.getAccountNumber() : "";

        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();

        measurement.setEvar(3, shawCustomerText);
        measurement.setEvar(4, entitledText);
        measurement.setEvar(25, customerId);
        measurement.setEvar(24, accountId);

        measurement.setProp(23, customerId);
        measurement.setProp(22, accountId);

        measurement.track();
    }

    /**
     * Sends event52 when Utils.isEmpty reports no account id in AppContext, and event53 otherwise.
     */
    @Override
    public void trackAccountState() {
        if (Utils.isEmpty(AppContext.getInstance().getAccountId())) {
            this.trackEventOnly("event52");
        } else {
            this.trackEventOnly("event53");
        }
    }

    /**
     * Sends only an app-state hit; no events or variables are set.
     */
    @Override
    public void trackBrowsePage() {
        trackAppState(resources.getString(StringIds.adms_browse_content_page));
    }

    @Override
    public void trackLoginPage() {
        trackAppState(resources.getString(StringIds.adms_login_page));
    }

    @Override
    public void trackEvent1() {
        this.trackEventOnly("event1");
    }

    @Override
    public void trackEvent2() {
        this.trackEventOnly("event2");
    }

    @Override
    public void trackEvent3() {
        this.trackEventOnly("event3");
    }

    @Override
    public void trackEvent4() {
        this.trackEventOnly("event4");
    }

    /**
     * The three login trackers differ only in the login-mode label written to prop 4 before the
     * hit.
     */
    @Override
    public void trackCustomerCentreLogin() {
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();
        measurement.setProp(4, resources.getString(StringIds.adms_login_mode_customer_centre_id));
        measurement.track();
    }

    @Override
    public void trackShawDirectLogin() {
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();
        measurement.setProp(4, resources.getString(StringIds.adms_login_mode_shaw_direct));
        measurement.track();
    }

    @Override
    public void trackShawEmailLogin() {
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();
        measurement.setProp(4, resources.getString(StringIds.adms_login_mode_shaw_email));
        measurement.track();
    }

    @Override
    public void trackEvent6() {
        this.trackEventOnly("event6");
    }

    public void trackEvent8() {
        this.trackEventOnly("event8");
    }

    /**
     * Sends event17 whatever the flag holds.
     */
    public void trackEvent17(boolean unused) {
        this.trackEventOnly("event17");
    }

    @Override
    public void trackEvent18() {
        this.trackEventOnly("event18");
    }

    public void trackEvent19() {
        this.trackEventOnly("event19");
    }

    @Override
    public void trackEvent26() {
        this.trackEventOnly("event26");
    }

    public void trackEvent27() {
        this.trackEventOnly("event27");
    }

    public void trackEvent28() {
        this.trackEventOnly("event28");
    }

    public void trackEvent29() {
        this.trackEventOnly("event29");
    }

    public void trackEvent30() {
        this.trackEventOnly("event30");
    }

    public void trackEvent38() {
        this.trackEventOnly("event38");
    }

    @Override
    public void trackEvent52() {
        this.trackEventOnly("event52");
    }

    public void trackEvent59() {
        this.trackEventOnly("event59");
    }

    public void trackEvent60() {
        this.trackEventOnly("event60");
    }

    public void trackEvent61() {
        this.trackEventOnly("event61");
    }

    public void trackEvent62() {
        this.trackEventOnly("event62");
    }

    /**
     * Produces two hits. The first, sent inside trackAppState, carries the page name and the title
     * key in eVar/prop 20. The second adds the content type in eVar/prop 21, the title eVar 34 and
     * the channel.
     */
    @Override
    public void trackPageView(final SMAnalyticsTitle smTitle) {
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();

        final String titleKey = getTitleKey(smTitle);

        // Set before trackAppState so that the first hit already carries the title key.
        measurement.setEvar(20, titleKey);
        measurement.setProp(20, titleKey);

        trackAppState(pageName(titleKey));

        final String contentType = resources.getString(StringIds.adms_video_type);

        measurement.setEvar(21, contentType);
        measurement.setProp(21, contentType);

        // eVar 34 and the channel are not reset at the end of this method; clearVariables resets
        // them when the video closes.
        setTitleEvar(smTitle);

        measurement.setChannel(smTitle.getChannel());

        measurement.track();

        // Reset after the hit so later hits on the shared measurement do not report this title or
        // content type.
        measurement.setEvar(20, "");
        measurement.setProp(20, "");

        measurement.setEvar(21, "");
        measurement.setProp(21, "");
    }

    ///////////////////////////////////////////////// Video playback /////////////////////////////////////////////////////
    @Override
    public void startVideo(final SMAnalyticsTitle smTitle, final double length, final double playhead) {
        // Opens the media session under the title key with the given length and player name, then
        // starts play at the playhead. The key must match the one later passed to pauseVideo,
        // resumeVideo and closeVideo.
        final ADMS_MediaMeasurement mediaMeasurement = ADMS_MediaMeasurement.sharedInstance();

        final String titleKey = getTitleKey(smTitle);

        mediaMeasurement.open(titleKey, length, resources.getString(StringIds.adms_video_player_name));

        mediaMeasurement.play(titleKey, playhead);

        // Set before event21 so the event call carries the length.
        setPlaybackPosition(length);

        this.trackEventOnly("event21");
    }

    /**
     * Sends no hit itself; the value rides on the next track call.
     */
    protected void setPlaybackPosition(final double position) {
        // Truncates to whole units: 1234.9 becomes "1234".
        ADMS_Measurement.sharedInstance().setEvar(33, Integer.toString((int)position));
    }

    @Override
    public void onPlaybackIdle() {
        // nothing to track
    }

    @Override
    public void onPlaybackStopped() {
        // nothing to track
    }

    /**
     * Pausing is reported as a media stop at the current position; resumeVideo reports play from
     * the same kind of position.
     */
    @Override
    public void pauseVideo(final SMAnalyticsTitle smTitle, final double position) {
        final ADMS_MediaMeasurement mediaMeasurement = ADMS_MediaMeasurement.sharedInstance();

        final String titleKey = getTitleKey(smTitle);

        mediaMeasurement.stop(titleKey, position);
    }

    @Override
    public void resumeVideo(final SMAnalyticsTitle smTitle, final double position) {
        final ADMS_MediaMeasurement mediaMeasurement = ADMS_MediaMeasurement.sharedInstance();

        final String titleKey = getTitleKey(smTitle);

        mediaMeasurement.play(titleKey, position);
    }

    /**
     * Closes the media session, then clears the title variables set by trackPageView, setTitleEvar
     * and startVideo, so hits after the video do not carry them.
     */
    @Override
    public void closeVideo(final SMAnalyticsTitle smTitle) {
        final ADMS_MediaMeasurement mediaMeasurement = ADMS_MediaMeasurement.sharedInstance();

        mediaMeasurement.close(getTitleKey(smTitle));

        clearVariables();

        Log.d("SMTweenTrack", "tracking video tear down " + smTitle.getTitle());
    }

    /**
     * Sets the variables to null rather than the empty string used elsewhere; no hit is sent here.
     */
    private void clearVariables() {
        final ADMS_Measurement adobeMeasurement = ADMS_Measurement.sharedInstance();

        // Clear title specific evars and props
        adobeMeasurement.setEvar(34, null);
        adobeMeasurement.setEvar(33, null);
        adobeMeasurement.setEvar(20, null);
        adobeMeasurement.setProp(20, null);

        adobeMeasurement.setChannel(null);
    }

    ////////////////////////////////////////////// State methods ///////////////////////////////////////////////

    @Override
    public void trackAppState(String appState) {
        // The app state is set without being reset afterwards, so later hits go out with it until
        // something replaces it.
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();
        measurement.setAppState(appState);
        measurement.track();
    }

    /**
     * Passing null leaves the current app state untouched and selects the one-argument log format.
     */
    @Override
    protected void trackEventOnly(final String eventName) {
        this.trackEventWithState(eventName, null);
    }

    @Override
    protected void trackEventWithState(final String eventName, final String appState) {
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();

        // Event and optional app state go on one hit, so the pair is reported together.
        measurement.setEvents(eventName);

        if (appState != null) {
            measurement.setAppState(appState);
        }

        measurement.track();

        // Cleared right after the hit so the event is not sent again by the next track call, for
        // example the second hit in trackPageView.
        measurement.setEvents(null);

        // Log format resources take one argument (event) or two (event, state) to match which
        // branch sent the hit.
        if (appState == null) {
            Logger.log("OmnitureTrackingHelper", String.format(resources.getString(StringIds.adms_event_log1), eventName));
        } else {
            Logger.log("OmnitureTrackingHelper", String.format(resources.getString(StringIds.adms_event_log2), eventName, appState));
        }
    }

    /**
     * Sends the channel in prop 1 and as the hit channel, then resets both to empty so later hits
     * do not carry it.
     */
    protected void trackChannel(final String channelName) {
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();
        measurement.setProp(1, channelName);
        measurement.setChannel(channelName);
        measurement.track();

        measurement.setProp(1, "");
        measurement.setChannel("");
    }

    private void setTitleEvar(final SMAnalyticsTitle smTitle) {
        super.setEvarFromTitle(smTitle, 34);
    }

    /**
     * Depends only on channel and title, so the same title always yields the same key for the
     * media session and for eVar/prop 20.
     */
    @Override
    protected String getTitleKey(final SMAnalyticsTitle smTitle) {
        final String channel = smTitle.getChannel();
        final String title = smTitle.getTitle();

        return String.format(resources.getString(StringIds.adms_video_tracker_format), channel, title);
    }

    protected String pageName(final String titleKey) {
        return String.format(resources.getString(StringIds.adms_video_page_format), titleKey);
    }

    /**
     * Stores resources before anything below reads labels from it, then sets the persistent app
     * section, currency and start state and sends one launch hit.
     */
    @Override
    public void setContext(final Context context) {
        resources = context.getResources();

        final AppContext appCtx = AppContext.getInstance();

        super.setContext(context);

        // The context-taking accessor is used here, while every other method uses the no-argument
        // one, which relies on this call having happened first.
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance(context);

        measurement.setCurrencyCode(resources.getString(StringIds.adms_currency));

        measurement.setAppSection(resources.getString(StringIds.adms_section));

        measurement.setAppState(resources.getString(StringIds.adms_start_page));

        // Local hour of day, 0 to 23.
        measurement.setProp(9, String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));

        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so a Saturday sends "7" in prop
        // 10 and the weekend label in prop 11.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        measurement.setProp(10, String.valueOf(dayOfWeek));

        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            measurement.setProp(11, resources.getString(StringIds.adms_weekend));
        } else {
            measurement.setProp(11, resources.getString(StringIds.adms_weekday));
        }

        measurement.setProp(12, appCtx.isNewRun() ? resources.getString(StringIds.adms_run_type_new) : resources.getString(StringIds.adms_run_type_repeat));

        measurement.setProp(13, String.valueOf(appCtx.getRunCount()));

        // A negative value is skipped, so prop 14 is left unset rather than reporting a negative
        // day count.
        final int daysfromInstall = appCtx.getDaysSinceInstall();

        if (daysfromInstall >= 0) {
            measurement.setProp(14, String.valueOf(daysfromInstall));
        }

        measurement.track();
    }

    @Override
    public void initVideoTracking(final SMAnalyticsTitle smTitle) {
        configureMediaTracking(smTitle);
    }

    /**
     * Maps media context data to the library's variables: media name to eVar/prop 20, time played
     * to event20, segment to eVar 22. Reaching 25, 50, 75 and 95 percent of the length fires
     * events 55 to 58.
     */
    @Override
    protected void configureMediaTracking(final SMAnalyticsTitle smTitle) {
        final ADMS_MediaMeasurement mediaMeasurement = ADMS_MediaMeasurement.sharedInstance();
        // map media context data to the measurement variables and events
        final Hashtable<String, Object> contextData = new Hashtable<String, Object>();
        contextData.put("a.media.name", "eVar20,prop20");

        contextData.put("a.media.timePlayed", "event20");
        contextData.put("a.media.segment", "eVar22");
        final Hashtable<String, Object> milestones = new Hashtable<String, Object>();

        milestones.put("25", "event55");
        milestones.put("50", "event56");
        milestones.put("75", "event57");
        milestones.put("95", "event58");

        contextData.put("a.media.milestones", milestones);

        mediaMeasurement.contextDataMapping = contextData;

        // Sends periodic media updates every 60 seconds of play, and names segments by the
        // percentage milestones above rather than by offset milestones.
        mediaMeasurement.trackSeconds = 60;
        mediaMeasurement.segmentByMilestones = true;
        mediaMeasurement.trackMilestones = "25,50,75,95";
        mediaMeasurement.segmentByOffsetMilestones = false;
    }

    /**
     * The step number is formatted into the app-state label, so each step is reported as its own
     * state.
     */
    @Override
    public void trackTourStep(final int step) {
        trackAppState(String.format(resources.getString(StringIds.adms_app_tour_step), step));
    }

    /**
     * Each settings tracker sends its event and its screen state together in one hit.
     */
    @Override
    public void trackSettings() {
        this.trackEventWithState("event32", resources.getString(StringIds.adms_settings_event));
    }

    @Override
    public void trackFaq() {
        this.trackEventWithState("event35", resources.getString(StringIds.adms_settings_faq_event));
    }

    @Override
    public void trackAbout() {
        this.trackEventWithState("event34", resources.getString(StringIds.adms_settings_about_event));
    }

    @Override
    public void trackFeedback() {
        this.trackEventWithState("event36", resources.getString(StringIds.adms_settings_feedback_event));
    }

    @Override
    public void trackLicense() {
        this.trackEventWithState("event37", resources.getString(StringIds.adms_settings_license_agreement_event));
    }

    @Override
    public void trackAppTour() {
        this.trackEventWithState("event40", resources.getString(StringIds.adms_settings_app_tour_event));
    }

    /**
     * eVar 10 records whether wifi-only is on. eVar 11 is cleared when it is on, since the
     * cellular warning does not apply. Example: wifiOnly false and showCellularWarning true send
     * the disabled label in eVar 10 and the warning-enabled label in eVar 11.
     */
    @Override
    public void trackWifiSetting(final boolean wifiOnly, final boolean showCellularWarning) {
        final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();

        measurement.setEvar(10, wifiOnly ? resources.getString(StringIds.adms_wifi_only_enabled) : resources.getString(StringIds.adms_wifi_only_disabled));

        if (wifiOnly) {
            measurement.setEvar(11, null);
        } else {
            measurement.setEvar(11,
                    showCellularWarning ? resources.getString(StringIds.adms_cellular_warning_enabled) :
                            resources.getString(StringIds.adms_cellular_warning_disabled));
        }

        measurement.track();
    }

    /**
     * Sends two hits: event7 on its own, then the title in prop 5 and eVar 2 with no event,
     * because trackEventOnly clears events after its hit. An empty title sends nothing; a null
     * title throws.
     */
    @Override
    public void trackAction(String title) {
        if (!title.isEmpty()) {
            final ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();
            this.trackEventOnly("event7");
            measurement.setProp(5, title);
            measurement.setEvar(2, title);
            measurement.track();

            // Reset so later hits on the shared measurement do not carry the action title.
            measurement.setProp(5, "");
            measurement.setEvar(2, "");
        }
    }

    /**
     * Sends event22; the title argument is not read. The two trackers below likewise send event49
     * and event51.
     */
    @Override
    public void trackTitleEvent53(SMAnalyticsTitle smAnalyticsTitle) {
        this.trackEventOnly("event22");
    }

    @Override
    public void trackTitleEvent24(SMAnalyticsTitle smAnalyticsTitle) {
        this.trackEventOnly("event49");
    }

    @Override
    public void trackTitleEvent26(SMAnalyticsTitle smAnalyticsTitle) {
        this.trackEventOnly("event51");
    }


}
