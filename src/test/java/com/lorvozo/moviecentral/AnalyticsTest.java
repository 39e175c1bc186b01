/*
 * Drives the app's trackers the way screens and the player do, then reads back what reached the
 * shared ADMS measurement and media instances through their recorded hits and calls. The page-view
 * and video-start test checks hit variables by name. The media test triggers playback through the
 * real screens and waits for the play call before inspecting the media setup. The shared instances
 * outlive single calls, so assertions read the latest hit or index from counts taken beforehand.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.adobe.adms.mediameasurement.ADMS_MediaMeasurement;
import com.lorvozo.moviecentral.activities.MovieCentralMovieDetailsActivity;
import com.lorvozo.moviecentral.playback.AnalyticsTracker;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.smlib.analytics.AnalyticsBase;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMAnalyticsTitle;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smtemplateapptween.activities.PlayerActivity;
import com.lorvozo.smtemplateapptween.helpers.OmnitureTracker;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's tracker (AnalyticsTracker, made by the Application) sends a page view and a video start
 * into the ADMS stand-in, with the launch values OmnitureTracker set on the shared instance; the
 * player sets up the media tracking; error reports carry the date in Eastern time.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Runs the content server around every test in the class.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void pageViewAndVideoStartReachAdms() throws Exception {
        AnalyticsBase tracker = AppContext.getInstance().getAnalyticsTracker();
        // The tracker held by AppContext must be the app's own AnalyticsTracker, so the rest of
        // the test exercises the app's mapping of titles to variables.
        assertTrue(tracker instanceof AnalyticsTracker);
        // These are the same shared instances the tracker writes to, so their recorded hits and
        // calls show what it sent.
        ADMS_Measurement adms = ADMS_Measurement.sharedInstance();
        ADMS_MediaMeasurement media = ADMS_MediaMeasurement.sharedInstance();

        // A screen's page view (as the movie details screen sends it) carries the launch values.
        TrackerHelper.trackPageView("movies/Cold Front");
        Map<String, String> hit = adms.lastHit();
        assertEquals("movies/Cold Front", hit.get("state"));
        assertEquals("CAD", hit.get("currency"));
        assertEquals("Video", hit.get("section"));
        // For prop9, prop12 and prop13 only presence is checked, not their values.
        assertTrue(hit.containsKey("prop9") && hit.containsKey("prop12") && hit.containsKey("prop13"));

        SMEpisode movie = new SMEpisode();
        // The pl1$channel and pl1$genres keys supply the channel and genre that end up in the
        // hits, and setMovie marks the title as a movie.
        movie.parseJson(new JSONObject("{\"id\":\"http://host/media/1001\",\"title\":\"Cold Front\","
                + "\"pl1$channel\":\"hbo\",\"pl1$genres\":\"Action\"}"));
        movie.setMovie(true);
        // The title key is built as type, two colons, title, colon, genre: Movie + :: + Cold Front
        // + : + Action gives Movie::Cold Front:Action.
        SMAnalyticsTitle title = movie.getVideoAnalytics();

        // A title's page view: title key in eVar/prop 20, video type in 21, title in eVar 34.
        tracker.trackPageView(title);
        hit = adms.lastHit();
        assertEquals("Movie::Cold Front:Action", hit.get("eVar20"));
        assertEquals("Movie::Cold Front:Action", hit.get("prop20"));
        assertEquals("Movies", hit.get("eVar21"));
        assertEquals("hbo", hit.get("channel"));
        assertEquals("Cold Front", hit.get("eVar34"));
        // The state is the same key with Video: in front.
        assertEquals("Video:Movie::Cold Front:Action", hit.get("state"));

        // The player's video start: the session opened and played, then the length in eVar 33
        // and event21.
        int hits = adms.hits.size();
        // 5400.7 is the length and 120 the start offset: open carries the length unchanged, play
        // carries 120.0, and eVar33 gets 5400 with the fraction dropped.
        tracker.startVideo(title, 5400.7, 120);
        // open is the second-to-last media call, play the last.
        ADMS_MediaMeasurement.Call open = media.calls.get(media.calls.size() - 2);
        assertEquals("open Movie::Cold Front:Action 5400.7 Video player", open.toString());
        assertEquals("play Movie::Cold Front:Action 120.0", media.lastCall().toString());
        assertEquals(hits + 2, adms.hits.size());
        assertEquals("5400", adms.hits.get(hits).get("eVar33"));
        hit = adms.lastHit();
        assertEquals("event21", hit.get("events"));
        // The length goes only on the first of the two hits; the second carries event21 without
        // it.
        assertFalse(hit.containsKey("eVar33"));
    }

    /** An error report's insert date is in Eastern time: 16:30 UTC on 1 July is 12:30 in Toronto. */
    @Test
    public void errorReportDateIsEasternTime() {
        String date = Utils.formatDateTime(Date.from(Instant.parse("2024-07-01T16:30:00Z")));
        // contains keeps the check independent of the date pattern, and the message shows the
        // formatted string on failure.
        assertTrue(date, date.contains("12:30:00"));
    }

    /** The template's tracker reports entitlement apart from customer status. */
    @Test
    public void customerInfoReportsEntitlementApartFromCustomerStatus() {
        TestApp.startSignedIn(TestApp.GUEST, TestApp.GUEST_PASSWORD);
        OmnitureTracker tracker = new OmnitureTracker();
        // A fresh tracker gets the application context before it reports; its hit lands on the
        // same shared instance.
        tracker.setContext(RuntimeEnvironment.getApplication());
        tracker.trackCustomerInfo();
        Map<String, String> hit = ADMS_Measurement.sharedInstance().lastHit();
        // With the guest account the two variables hold different values, Non-customer against
        // Entitled.
        assertEquals("Non-customer", hit.get("eVar3"));
        assertEquals("Entitled", hit.get("eVar4"));
    }

    /** A video started from a movie's details screen maps the media data and milestones first. */
    @Test
    public void videoFromDetailsSetsUpMediaTracking() {
        ADMS_MediaMeasurement media = ADMS_MediaMeasurement.sharedInstance();
        // Clearing both first means the asserts below can only pass if the player set them during
        // this test.
        media.contextDataMapping = null;
        media.trackMilestones = null;
        Activity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        // The device reports Wi-Fi before the movie is opened and played.
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // Opens the details screen of the movie at index 0, then presses its play icon.
        MovieLauncher.openMovieDetails(browse, 0);
        TestApp.next(MovieCentralMovieDetailsActivity.class).findViewById(R.id.movie_details_play_icon).performClick();
        TestApp.next(PlayerActivity.class);
        // Waits until the last media call is play, the video start; the setup below is read only
        // after it.
        TestApp.waitFor("the video start", () -> media.lastCall() != null && "play".equals(media.lastCall().method));

        assertEquals("25,50,75,95", media.trackMilestones);
        assertEquals("eVar20,prop20", media.contextDataMapping.get("a.media.name"));
        assertEquals("event20", media.contextDataMapping.get("a.media.timePlayed"));
        assertEquals("eVar22", media.contextDataMapping.get("a.media.segment"));
        // Milestones map each percentage, as a string, to its own event: 25 to event55, 50 to
        // event56, 75 to event57, 95 to event58.
        Map<?, ?> milestones = (Map<?, ?>) media.contextDataMapping.get("a.media.milestones");
        assertEquals(Arrays.asList("event55", "event56", "event57", "event58"),
                Arrays.asList(milestones.get("25"), milestones.get("50"), milestones.get("75"), milestones.get("95")));
    }
}
