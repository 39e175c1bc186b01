/*
 * Sends app analytics beacons through the shared ADMS_Measurement instance and tracks video
 * playback through ADMS_MediaMeasurement. Most methods put values into numbered eVars and props on
 * the shared instance, send them with track() or the inherited trackEventOnly, then reset those
 * slots so a later beacon does not carry them. A video session runs through startVideo (open, then
 * play), pauseVideo, resumeVideo and closeVideo. Each of these is keyed by the string getTitleKey
 * builds from the title, so all calls for one session must build the same key. Strings come from
 * the inherited res resources, and the overrides with empty bodies send nothing.
 */
package com.lorvozo.moviecentral.playback;

import android.util.Log;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.adobe.adms.mediameasurement.ADMS_MediaMeasurement;
import com.lorvozo.moviecentral.R;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMAnalyticsTitle;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.helpers.OmnitureTracker;

public class AnalyticsTracker extends OmnitureTracker {

	/**
	 * Nulls eVar 34, the slot setTitleEvar hands to setTitleVariable; trackPageView leaves that
	 * slot set, and closeVideo clears it through this method.
	 */
	private void clearVariables() {
		final ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		adms.setEvar(34, null);
	}

	/**
	 * A null state is ignored. With sendBeacon false the state is only stored on the shared
	 * instance, and the section methods rely on a later track or trackEventOnly call to send it.
	 */
	private void trackAppState(String state, boolean sendBeacon) {
		if (state != null) {
			ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
			adms.setAppState(state);
			if (sendBeacon) {
				adms.track();
			}
		}
	}
	
	private void setTitleEvar(SMAnalyticsTitle analyticsTitle) {
		super.setTitleVariable(analyticsTitle, 34);
	}
	
	@Override
	public void trackSettings() {
	}

	@Override
	public void trackFaq() {
	}

	@Override
	public void trackAbout() {
	}

	@Override
	public void trackFeedback() {
	}

	@Override
	public void trackLicense() {
	}

	@Override
	public void trackAppTour() {
	}

	@Override
	public void trackEvent272() {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// The featured section goes into eVar 8 and prop 2 and becomes the app state without a
		// beacon of its own, so all three are in place when event25 is sent; the two slots are
		// then emptied.
		String appState = res.getString(R.string.adms_featured);
		adms.setEvar(8, appState);
		adms.setProp(2, appState);
		trackAppState(appState, false);
		trackEventOnly("event25");
		adms.setEvar(8, "");
		adms.setProp(2, "");
	}

	@Override
	public void trackTourStep(int stepNumber) {
	}

	@Override
	public void trackPageView(SMAnalyticsTitle analyticsTitle) {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// The title key fills eVar and prop 20, and slot 21 gets the type, e.g. a movie title
		// sends the title_movies string. The one-argument trackAppState and pageName are
		// inherited; the four numbered slots are emptied after the beacon, but the channel and
		// eVar 34 are not.
		String titleKey = getTitleKey(analyticsTitle);

		adms.setEvar(20, titleKey);
		adms.setProp(20, titleKey);
		trackAppState(pageName(titleKey));
		String videoType = analyticsTitle.isMovie() ? res.getString(R.string.title_movies) : res.getString(R.string.adms_video_type);
		adms.setEvar(21, videoType);
		adms.setProp(21, videoType);
		adms.setChannel(analyticsTitle.getChannel());
		setTitleEvar(analyticsTitle);
		adms.track();
		adms.setEvar(20, "");
		adms.setProp(20, "");
		adms.setEvar(21, "");
		adms.setProp(21, "");
	}

	@Override
	public void pauseVideo(SMAnalyticsTitle analyticsTitle, double playhead) {
		// Stops the media session named by the title key at the playhead; resumeVideo plays the
		// same key again.
		ADMS_MediaMeasurement.sharedInstance().stop(getTitleKey(analyticsTitle), playhead);
	}

	@Override
	public void startVideo(SMAnalyticsTitle analyticsTitle, double length, double playhead) {
		ADMS_MediaMeasurement media = ADMS_MediaMeasurement.sharedInstance();
		String titleKey = getTitleKey(analyticsTitle);
		// open must precede play for the same key, which pause, resume and close reuse.
		media.open(titleKey, length, res.getString(R.string.adms_video_player_name));
		media.play(titleKey, playhead);
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// The length is cast to int before sending, e.g. 5400.7 becomes "5400"; eVar 33 is emptied
		// before event21 goes out.
		adms.setEvar(33, String.valueOf((int) length));
		adms.track();
		adms.setEvar(33, "");
		trackEventOnly("event21");
	}

	@Override
	public void trackError(SMAnalyticsTitle analyticsTitle, String e) {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// The value is the encoded device model, a colon, then the error text.
		String variable = String.format("%s:%s", Utils.getEncodedDeviceModel(), e);
		if (variable != null && variable.length() > 255) {
			// Too long for one eVar: send up to five chunks tagged with the value's hash
			String key = Integer.toString(variable.hashCode());
			int charStart = 0;
			// Each chunk is sent as key[i]:text, and the 4 covers the brackets, one digit and the
			// colon, so a chunk fits in 255. Example: a 600-character value with a 10-character
			// key gives maxChars 241 and chunks of 241, 241 and 118, three beacons; text past five
			// chunks is not sent.
			int maxChars = 255 - key.length() - 4;
			for (int i = 0; i < 5 && charStart < variable.length(); ++i) {
				String value = variable.substring(charStart, Math.min(charStart + maxChars, variable.length()));
				charStart += value.length();
				adms.setEvar(36, String.format("%s[%d]:%s", key, i, value));
				adms.setEvents("event33");
				adms.track();
			}
		} else {
			adms.setEvar(36, variable);
			adms.setEvents("event33");
			adms.track();
		}
		// Cleared so later beacons from the shared instance carry neither event33 nor the error
		// text.
		adms.setEvents(null);
		adms.setEvar(36, null);
	}

	@Override
	public void trackSubtitleLanguage(String subtitleLanguage) {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// eVar 12 holds the language only while event9 is sent.
		adms.setEvar(12, subtitleLanguage);
		trackEventOnly("event9");
		adms.setEvar(12, null);
	}

	@Override
	public void trackParentalControl(boolean enabled) {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// eVar 17 carries the enabled or disabled string only for event17.
		adms.setEvar(17, enabled ? res.getString(R.string.adms_parentcontrol_enabled) : res.getString(R.string.adms_parentcontrol_disabled));
		trackEventOnly("event17");
		adms.setEvar(17, "");
	}

	@Override
	public void trackNetworkSettings(boolean wifiOnly, boolean cellularWarning) {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// The cellular warning applies only when Wi-Fi-only is off, so eVar 11 is nulled
		// otherwise: wifiOnly true with cellularWarning true still sends eVar 11 as null.
		adms.setEvar(10, wifiOnly ? res.getString(R.string.adms_wifi_only_enabled) : res.getString(R.string.adms_wifi_only_disabled));
		if (wifiOnly) {
			adms.setEvar(11, null);
		} else {
			adms.setEvar(11, cellularWarning ? res.getString(R.string.adms_cellular_warning_enabled) : res.getString(R.string.adms_cellular_warning_disabled));
		}
		adms.track();
	}

	@Override
	public void trackEvent28() {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// Same section pattern as trackEvent272, but it sends a beacon with track() and resets
		// with null.
		String appState = res.getString(R.string.adms_series);
		adms.setEvar(8, appState);
		adms.setProp(2, appState);
		trackAppState(appState, false);
		adms.track();
		adms.setEvar(8, null);
		adms.setProp(2, null);
	}

	@Override
	public void closeVideo(SMAnalyticsTitle analyticsTitle) {

		// Closes the session opened under the same title key, then drops the title eVar.
		ADMS_MediaMeasurement.sharedInstance().close(getTitleKey(analyticsTitle));
		clearVariables();
		Log.d("SMTweenTrack", "tracking video tear down "+analyticsTitle.getTitle());
	}

	@Override
	public void resumeVideo(SMAnalyticsTitle analyticsTitle, double playhead) {
		ADMS_MediaMeasurement.sharedInstance().play(getTitleKey(analyticsTitle), playhead);
	}

	@Override
	public void trackAction(String action) {
		// The action must be non-null, since isEmpty is called on it directly; an empty action
		// sends nothing.
		if (!action.isEmpty()) {

			// event7 is handed to trackEventOnly before prop 5 and eVar 2 are set, so that call
			// does not see the action.
			trackEventOnly("event7");
			ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
			adms.setProp(5, action);
			adms.setEvar(2, action);
			adms.track();
			adms.setProp(5, "");
			adms.setEvar(2, "");
		}
	}

	@Override
	public void trackEvent29() {
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		// Movies section, sent the same way as trackEvent28.
		String appState = res.getString(R.string.adms_movies);
		adms.setEvar(8, appState);
		adms.setProp(2, appState);
		trackAppState(appState, false);
		adms.track();
		adms.setEvar(8, null);
		adms.setProp(2, null);
	}

	@Override
	public void trackTitleEvent24(SMAnalyticsTitle analyticsTitle) {
		trackEventOnly("event24");
	}

	@Override
	public void trackEvent8() {
	}

	@Override
	public void trackTitleEvent26(SMAnalyticsTitle analyticsTitle) {
		trackEventOnly("event51");
	}

	@Override
	public void trackEvent30() {
	}

	@Override
	public void trackTitleEvent53(SMAnalyticsTitle analyticsTitle) {
		trackEventOnly("event22");
	}

	@Override
	protected String getTitleKey(SMAnalyticsTitle analyticsTitle) {
		// The format resource receives type, series, title and genre in that order; this key also
		// names the media session.
		String type = analyticsTitle.getType();
		String series = analyticsTitle.getSeries();
		String title = analyticsTitle.getTitle();
		String genre = analyticsTitle.getGenre();
		return String.format(res.getString(R.string.adms_video_tracker_format), type, series, title, genre);
	}

	@Override
	public void trackEvent38() {
	}

	@Override
	public void trackEvent18() {
		trackEventOnly("event18");
	}

	@Override
	public void trackEvent19() {
		trackEventOnly("event19");
	}

	@Override
	public void trackEvent62() {
		trackEventOnly("event3");
	}

	@Override
	public void trackEvent59() {
		trackEventOnly("event4");
	}

	@Override
	public void trackEvent60() {
		trackEventOnly("event5");
	}

	@Override
	public void trackEvent61() {
		trackEventOnly("event6");
	}

	@Override
	public void trackEvent27() {
		trackEventOnly("event33");
	}

	@Override
	public void trackAccountState() {
		// event33 is sent when the network is available, event53 when it is not.
		if (Utils.isNetworkAvailable(AppContext.getInstance().getContext())) {
			trackEventOnly("event33");
		} else {
			trackEventOnly("event53");
		}
	}
	
	@Override
	public void trackBrowsePage() {
		trackAppState(res.getString(R.string.adms_browse_content_page));
	}
	
	@Override
	public void trackLoginPage() {
		// If the inherited res is still null, it is loaded from AppContext before the string is
		// read.
		if (res == null) {
			res = AppContext.getInstance().getResources();
		}
		trackAppState(res.getString(R.string.adms_login_page));
	}

	@Override
	public void trackEvent1() {
		trackEventOnly("event1");
	}

	@Override
	public void trackEvent2() {
		trackEventOnly("event2");
	}

	@Override
	public void trackEvent3() {
		trackEventOnly("event3");
	}

	@Override
	public void trackEvent4() {
		trackEventOnly("event4");
	}

	@Override
	public void trackEvent6() {
		trackEventOnly("event6");
	}

	@Override
	public void trackCustomerInfo() {

		UserSession session = UserSession.getInstance();
		boolean isShawCustomer = session.isShawCustomer();
		boolean isEntitled = session.isEntitled();
		String accountId = session.getAccountId();

		String shawCustomerState = res.getString(isShawCustomer ? R.string.adms_login_shaw_customer : R.string.adms_login_non_shaw_customer);
		String entitlementState = res.getString(isEntitled ? R.string.adms_entitled : R.string.adms_not_entitled);
		// Customers without the customer flag send an empty string in eVar 24 and prop 22.
		String customerCentreId = "";
		if (isShawCustomer) {
			customerCentreId = session.getCustomerCentreId();
		}

		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		adms.setEvar(3, shawCustomerState);
		adms.setEvar(4, entitlementState);
		adms.setEvar(25, accountId);
		adms.setEvar(24, customerCentreId);
		adms.setProp(23, accountId);
		adms.setProp(22, customerCentreId);
		adms.track();
	}

	@Override
	public void trackCustomerCentreLogin() {
		// The three login-mode methods differ only in the string put into eVar 26 and prop 24.
		String state = res.getString(R.string.adms_login_mode_customer_centre_id);
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		adms.setEvar(26, state);
		adms.setProp(24, state);
		adms.track();
	}

	@Override
	public void trackShawDirectLogin() {
		String state = res.getString(R.string.adms_login_mode_shaw_direct);
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		adms.setProp(24, state);
		adms.setEvar(26, state);
		adms.track();
	}

	@Override
	public void trackShawEmailLogin() {
		String state = res.getString(R.string.adms_login_mode_shaw_email);
		ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
		adms.setProp(24, state);
		adms.setEvar(26, state);
		adms.track();
	}

	@Override
	public void trackEvent26() {
		trackEventOnly("event32");
	}
}
