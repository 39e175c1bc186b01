/*
 * Sends page, event, search, setting and video-playback measurements to the shared
 * ADMS_Measurement and ADMS_MediaMeasurement instances of the Adobe SDK. Most title trackers first
 * call setTitleVariables, which writes a title's section, key, number, DRM and midroll values into
 * eVars and props. Those values stay on the shared instance until they are overwritten or cleared,
 * for example by closeVideo. Video runs startMediaTracking, then startVideo, then pauseVideo or
 * resumeVideo, then closeVideo, and each step uses getTitleKey as the media name. The static
 * resources field is set by setContext and is read by every method that loads a resource string.
 */
package com.lorvozo.smlib.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.adobe.adms.mediameasurement.ADMS_MediaMeasurement;
import com.adobe.adms.mediameasurement.ADMS_MediaMeasurementDelegate;
import com.adobe.adms.mediameasurement.ADMS_MediaState;
import com.lorvozo.smlib.ResourceIds;
import com.lorvozo.smlib.model.SMAnalyticsTitle;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OmnitureAnalytics extends AnalyticsBase implements
		ADMS_MediaMeasurementDelegate {
	/**
	 * Static, so every instance shares the Resources from the most recent setContext call. Only
	 * trackLoginPage checks it for null before use.
	 */
	protected static Resources resources = null;

	@Override
	public void stopActivityTracking() {
		ADMS_Measurement.sharedInstance().stopActivity();
	}

	@Override
	public void startActivityTracking(Activity activity) {
		ADMS_Measurement.sharedInstance(activity).startActivity(activity);
	}

	@Override
	public void setContext(Context context) {
		resources = context.getResources();
		super.setContext(context);
	}

	protected void setSectionProps(ADMS_Measurement metrics, String sectionName){
		// setTitleVariables passes "Live" or "On-Demand" here, so eVar31 and prop25 carry the
		// release section.
		metrics.setEvar(31, sectionName);
		metrics.setProp(25, sectionName);
	}
	@Override
	public void trackPageView(SMAnalyticsTitle title) {	
		if (title != null) {
			// The title variables are set first so the hits sent below carry them.
			setTitleVariables(title);
			String pageName = getPageName(title);
			ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
			// trackAppState already sends one hit, with the page name as app state and no events.
			// The channel is set after it, so only the next track call carries the channel.
			trackAppState(pageName);
			metrics.setChannel(title.getChannel());
			metrics.track();
		}
	}

	@Override
	public void pauseVideo(SMAnalyticsTitle title, double time) {
		Log.v(OmnitureAnalytics.class.getName(), "Video Content Pause:" + time);
		setTitleVariables(title);
		ADMS_MediaMeasurement mediaMetrics = ADMS_MediaMeasurement
				.sharedInstance();
		String guid = getTitleKey(title);
		// Stops the media session that startVideo opened under the same key, at the given playhead
		// time.
		mediaMetrics.stop(guid, time);
	}

	@Override
	public void startVideo(SMAnalyticsTitle title, double duration, double time) {
		if (title != null) {
			ADMS_MediaMeasurement mediaMetrics = ADMS_MediaMeasurement
					.sharedInstance();
			ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
			String guid = getTitleKey(title);
			String player = resources
					.getString(ResourceIds.adms_video_player_name);
			setTitleVariables(title);
			setVideoNameVars(metrics, guid);
			// open must come before play. The duration and the resource player name describe the
			// session that pause, resume and close later address by the same key.
			mediaMetrics.open(guid, duration, player);
			mediaMetrics.play(guid, time);
			// event52 is sent as a separate hit after playback starts.
			trackEventOnly("event52");
		}
	}

	@Override
	public void trackTitleWithState(SMAnalyticsTitle title, String state) {
		setTitleVariables(title);
		super.trackTitleWithState(title, state);
	}

	@Override
	public void setOffsetMilestones(SMAnalyticsTitle title,
			List milestones) {

		ADMS_MediaMeasurement mediaMetrics = ADMS_MediaMeasurement
				.sharedInstance();
		// For example, a milestones list of [10, 20] is joined into "10,20". A null or empty list
		// sets the value to null, so no offset milestones are tracked.
		if (milestones != null && milestones.size() > 0) {
			mediaMetrics.trackOffsetMilestones = StringUtils.join(milestones.toArray(), ",");
		} else {
			mediaMetrics.trackOffsetMilestones = null;
		}
	}

	@Override
	public void trackSearch(String query) {
		ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
		metrics.setEvar(13, query);
		// Clearing the events keeps the search hit from repeating an earlier event list. eVar13 is
		// reset after the hit so later hits do not carry the query.
		metrics.setEvents(null);
		metrics.track();
		metrics.setEvar(13, null);
	}

	protected void trackEventWithState(String eventName, String state) {
		ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
		// A null state is still assigned, which clears any earlier app state. The null check below
		// only picks which log format is used.
		metrics.setAppState(state);
		metrics.trackEvents(eventName);
		if (state == null) {
			Logger.log("OmnitureTrackingHelper", String.format(
					resources.getString(ResourceIds.adms_event_log1), eventName));
		} else {
			Logger.log("OmnitureTrackingHelper", String.format(
					resources.getString(ResourceIds.adms_event_log2), eventName,
					state));
		}
	}

	@Override
	public void trackWifiSetting(boolean enabled, boolean warning) {
		ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
		// eVar9 records the wifi-only setting. eVar10 records the cellular warning only when
		// wifi-only is off, and is cleared when it is on.
		metrics.setEvar(9, enabled ? resources
				.getString(ResourceIds.adms_wifi_only_enabled) : resources
				.getString(ResourceIds.adms_wifi_only_disabled));
		if (enabled) {
			metrics.setEvar(10, null);
		} else {
			metrics.setEvar(10, warning ? resources
					.getString(ResourceIds.adms_cellular_warning_enabled)
					: resources
							.getString(ResourceIds.adms_cellular_warning_disabled));
		}
		metrics.track();
	}

	protected void setVideoNameVars(ADMS_Measurement metrics,
			String videoNameValue) {
		metrics.setEvar(30, videoNameValue);
		metrics.setProp(50, videoNameValue);
	}

	@Override
	public void closeVideo(SMAnalyticsTitle title) {
		ADMS_MediaMeasurement mediaMetrics = ADMS_MediaMeasurement
				.sharedInstance();
		ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
		// Clears the title eVars and the video name so hits after closing do not carry the
		// finished title.
		setEvar34Value(metrics, null);
		setEvar35Value(metrics, null);
		setEvar33Value(metrics, null);
		setVideoNameVars(metrics, null);
		String guid = getTitleKey(title);
		mediaMetrics.close(guid);
	}

	@Override
	public void resumeVideo(SMAnalyticsTitle title, double time) {
		Log.v(OmnitureAnalytics.class.getName(), "Video Content Resume:" + time);
		setTitleVariables(title);
		ADMS_MediaMeasurement mediaMetrics = ADMS_MediaMeasurement
				.sharedInstance();
		String guid = getTitleKey(title);
		mediaMetrics.play(guid, time);
	}

	@Override
	public void trackAction(String appState) {
		// An empty state sends nothing. Otherwise event11 goes as its own hit first, then a second
		// hit carries the state in eVar1, which is cleared afterwards.
		if (!appState.isEmpty()) {
			trackEventOnly("event11");
			ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
			metrics.setEvar(1, appState);
			metrics.track();
			metrics.setEvar(1, null);
		}

	}

	protected void setEvar33Value(ADMS_Measurement metrics, String value) {
		metrics.setEvar(33, value);

	}

	@Override
	public void trackTitleEvent24(SMAnalyticsTitle title) {
		setTitleVariables(title);
		trackEventOnly("event24");

	}

	protected void trackEventOnly(String eventName) {
		trackEventWithState(eventName, null);
	}

	/**
	 * The delegate callback is empty, so media state changes are not acted on.
	 */
	@Override
	public void ADMS_MediaMeasurementMonitor(ADMS_Measurement agent,
			ADMS_MediaState state) {
	}

	protected void setEvar34Value(ADMS_Measurement metrics, String value) {
		metrics.setEvar(34, value);

	}

	@Override
	public void trackTitleEvent26(SMAnalyticsTitle title) {
		setTitleVariables(title);
		trackEventOnly("event26");

	}

	protected void trackAppState(String appState) {
		ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
		// Clearing the events makes this hit a plain state view with no events left over from
		// earlier calls.
		metrics.setEvents(null);
		metrics.setAppState(appState);
		metrics.track();
	}

	protected void setEvar35Value(ADMS_Measurement metrics, String value) {
		metrics.setEvar(35, value);

	}

	@Override
	public void trackTitleEvent53(SMAnalyticsTitle title) {
		setTitleVariables(title);
		trackEventOnly("event53");

	}

	@Override
	protected String getTitleKey(SMAnalyticsTitle title) {
		// A null title gives "". A live title uses its name alone. An on-demand title with channel
		// A, release type B, name C and type D gives "A;B;C;D;", with the release type placed
		// before the name.
		String result = "";
		if (title != null) {
			if (title.isLive()) {
				result = title.getTitleName();
			} else {
				String channel = title.getChannel();
				String titleName = title.getTitleName();
				String releaseType = title.getReleaseType();
				String titleType = title.getTitleType();

				result = String.format("%s;%s;%s;%s;", channel, releaseType,
						titleName, titleType);
			}
		}
		return result;

	}

	@Override
	public void startMediaTracking(SMAnalyticsTitle title) {
		configureMediaTracking(title);
	}

	@Override
	public void trackTitleEvent55(SMAnalyticsTitle title) {
		setTitleVariables(title);
		trackEventOnly("event55");
	}

	protected void setTitleVariables(SMAnalyticsTitle title) {
		if (title != null) {

			String releaseType = title.isLive() ? "Live" : "On-Demand";
			String drm = title.isDrm() ? "DRM" : "No DRM";
			String midroll = title.hasMidroll() ? "Midroll" : "No Midroll";
			ADMS_Measurement metrics = ADMS_Measurement.sharedInstance();
			setSectionProps(metrics, releaseType);
			setVideoNameVars(metrics, getTitleKey(title));
			// For on-demand titles, eVar33 gets the number as a decimal string, for example 12
			// becomes "12". Live titles clear eVars 33 to 35 so no values are left from a previous
			// on-demand title.
			if (!title.isLive()) {
				setEvar33Value(metrics, Integer.toString(title.getNumber()));
				setEvar34Value(metrics, drm);
				setEvar35Value(metrics, midroll);
			} else {

				setEvar34Value(metrics, null);
				setEvar35Value(metrics, null);
				setEvar33Value(metrics, null);
			}

		}

	}

	protected void configureMediaTracking(SMAnalyticsTitle title) {
		ADMS_MediaMeasurement metrics = ADMS_MediaMeasurement.sharedInstance();

		Hashtable<String, Object> contextDataMapping = new Hashtable<String, Object>();
		// Maps SDK media context data to report variables. a.media.name goes to eVar30 and prop50,
		// the same pair that setVideoNameVars fills.
		contextDataMapping.put("a.media.name", "eVar30,prop50");
		contextDataMapping.put("a.media.timePlayed", "event51");
		contextDataMapping.put("a.media.segment", "eVar32");
		contextDataMapping.put("a.media.segmentView", "event54");

		Hashtable<String, Object> milestonesMapping = new Hashtable<String, Object>();
		// Each percentage milestone, 25, 50, 75 and 95, maps to its own event, matching
		// trackMilestones below.
		milestonesMapping.put("25", "event30");
		milestonesMapping.put("50", "event31");
		milestonesMapping.put("75", "event32");
		milestonesMapping.put("95", "event33");

		contextDataMapping.put("a.media.milestones", milestonesMapping);

		metrics.contextDataMapping = contextDataMapping;

		metrics.trackSeconds = 60;
		// Segments are built from offset milestones rather than percentages. Those offsets stay
		// null until setOffsetMilestones supplies a list.
		metrics.segmentByMilestones = false;
		metrics.trackMilestones = "25,50,75,95";

		metrics.segmentByOffsetMilestones = true;
		metrics.trackOffsetMilestones = null;
	}

	protected String getPageName(SMAnalyticsTitle title) {

		String pageName = "";
		if (title != null) {
			// Every live title shares the page name "/Live". An on-demand title puts its key into
			// the resource format string.
			if (title.isLive()) {
				pageName = "/Live";
			} else {
				String format = resources
						.getString(ResourceIds.adms_video_page_format);
				String guid = getTitleKey(title);
				pageName = String.format(format, guid);
			}
		}
		return pageName;
	}

	@Override
	public void trackEvent27() {
		trackEventOnly("event27");

	}

	@Override
	public void trackLoginPage() {
		// Without setContext this returns without tracking anything.
		if (resources != null) {
			trackAppState(resources
					.getString(ResourceIds.adms_login_page));
		}
	}

}
