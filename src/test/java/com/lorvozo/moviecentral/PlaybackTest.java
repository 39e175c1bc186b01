/*
 * Drives playback end to end under Robolectric. Each test signs in through TestApp, sets the
 * network type and presses a movie tile's play button. It then follows the screens the app starts
 * by asserting the next started Intent at each step. Results from the PIN, sign-in and player
 * screens are handed back by hand with receiveResult, because each of those screens is built
 * separately from the Intent the app asked to start. Every press first waits out the 600 ms
 * double-click guard kept in the static PlaybackHelper.lastClickTime, which all tests share.
 */
package com.lorvozo.moviecentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSeriesDetailsActivity;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.views.MovieTile;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMMediaContent;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.activities.PlayerActivity;
import com.lorvozo.templateapp.activity.SMPinActivity;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Playback (issue 8): from a tile's play button through the network, PIN and resume rules to the
 * player, and back to a saved or cleared position.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void signedInPlayOnWifiReachesThePlayerWithTheStream() {
        // Signed in on WiFi, so neither the sign-in nor the network refusal comes into play.
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // A predicate that accepts anything picks the first movie tile.
        MovieTile tile = TestApp.movieTile(browse, movie -> true);
        SMEpisode movie = episode(tile);
        play(tile);
        Intent player = TestApp.nextIntent(PlayerActivity.class);
        // The player is handed the URL of the title's first media content as its SmilURL extra.
        assertEquals(((SMMediaContent) movie.getMediaContents().get(0)).getUrl(), player.getStringExtra("SmilURL"));
    }

    @Test
    public void aSeriesEpisodePlaysFromTheSeriesScreen() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // Opens the details of the first series in the cache, by asset id.
        MovieLauncher.openSeries(browse, ((SMSeries) MovieCentralCacheManager.getInstance().getSeriesList().get(0)).getAssetId());
        MovieCentralSeriesDetailsActivity series = TestApp.next(MovieCentralSeriesDetailsActivity.class);
        // The episode list fills in after the screen starts, so poll until a thumbnail exists
        // before clicking it.
        TestApp.waitFor("the episode list", () -> series.findViewById(R.id.episode_list_item_thumb) != null);
        // This click bypasses play(), so it must wait out the shared guard itself or it may be
        // ignored.
        waitOutClickGuard();
        series.findViewById(R.id.episode_list_item_thumb).performClick();
        Intent player = TestApp.nextIntent(PlayerActivity.class);
        // The player's videoContentId maps back to the cached episode, which must be a series
        // episode and not a movie.
        SMEpisode episode = MovieCentralCacheManager.getInstance().getEpisodeById(player.getStringExtra("videoContentId"));
        assertFalse(episode.isMovie());
        assertEquals(((SMMediaContent) episode.getMediaContents().get(0)).getUrl(), player.getStringExtra("SmilURL"));
    }

    @Test
    public void noNetworkAndWifiOnlyOnCellularRefuseThePlay() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) browse.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        play(TestApp.movieTile(browse, movie -> true));
        // Give the refusal dialog time to be shown before reading it.
        TestApp.idle(100);
        assertEquals(browse.getString(R.string.message_internet_required), dialogMessage());

        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        play(TestApp.movieTile(browse, movie -> true));
        TestApp.idle(100);
        // On cellular the play is refused with the WiFi-required message, as the default settings
        // give.
        assertEquals(browse.getString(R.string.wifi_connection_required), dialogMessage());
        // Neither refusal started any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void restrictedTitleAsksForThePinAndOnlyTheRightOnePlays() {
        // The family account is used together with the PIN setting below to restrict titles.
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.FAMILY, TestApp.FAMILY_PASSWORD);
        // commit writes synchronously, so the setting is in place before the play.
        PreferenceManager.getDefaultSharedPreferences(browse).edit().putBoolean("settingsPinOn", true).commit();
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // Any title not rated G needs the PIN.
        play(TestApp.movieTile(browse, movie -> !movie.getRating().equals("G")));
        Intent ask = TestApp.nextIntent(SMPinActivity.class);
        SMPinActivity pin = Robolectric.buildActivity(SMPinActivity.class, ask).setup().get();
        // A PIN that is refused shows the error and leaves the PIN screen open.
        TestApp.typePin(pin, "4321");
        assertEquals(View.VISIBLE, pin.findViewById(R.id.pin_verify_error).getVisibility());
        assertFalse(pin.isFinishing());
        pin.findViewById(R.id.pin_verify_cancel).performClick();
        // Hand the cancel back to the browse screen as if the PIN screen had returned its result.
        shadowOf(browse).receiveResult(ask, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        TestApp.idle(100);
        // A cancelled PIN starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        play(TestApp.movieTile(browse, movie -> !movie.getRating().equals("G")));
        ask = TestApp.nextIntent(SMPinActivity.class);
        pin = Robolectric.buildActivity(SMPinActivity.class, ask).setup().get();
        // The accepted PIN finishes the screen, and its result handed back starts the player.
        TestApp.typePin(pin, "1234");
        assertTrue(pin.isFinishing());
        shadowOf(browse).receiveResult(ask, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        TestApp.nextIntent(PlayerActivity.class);
    }

    @Test
    public void signedOutPlaySignsInFirstThenPlays() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        // Signed out after the catalogue has loaded, so tiles exist but the play must ask for a
        // sign-in.
        UserSession.getInstance().signOut();
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        play(TestApp.movieTile(browse, movie -> true));
        Intent ask = TestApp.nextIntent(MovieCentralLoginActivity.class);
        MovieCentralLoginActivity login = Robolectric.buildActivity(MovieCentralLoginActivity.class, ask).setup().get();
        TestApp.signIn(login, TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        TestApp.waitFor("the sign-in", login::isFinishing);
        // Finishing the sign-in starts nothing by itself. The browse screen replays the play only
        // when it gets the result.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The replay passes the double-click guard too, as a person typing always does.
        waitOutClickGuard();
        // The sign-in result reaches the browse screen, which replays the press and starts the
        // player.
        shadowOf(browse).receiveResult(ask, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestApp.nextIntent(PlayerActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletAsksForThePinInADialog() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.FAMILY, TestApp.FAMILY_PASSWORD);
        PreferenceManager.getDefaultSharedPreferences(browse).edit().putBoolean("settingsPinOn", true).commit();
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        play(TestApp.movieTile(browse, movie -> !movie.getRating().equals("G")));
        TestApp.idle(100);
        // Typing goes into the dialog's own view tree.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApp.typePin(dialog, "4321");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pin_verify_error).getVisibility());
        // The refused PIN leaves the dialog up and starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.typePin(dialog, "1234");
        TestApp.nextIntent(PlayerActivity.class);
    }

    @Test
    public void backAt40PercentSavesAndResumesThere_96PercentClears() {
        MovieCentralBrowseVideosActivity browse = TestApp.startSignedIn(TestApp.VIEWER, TestApp.VIEWER_PASSWORD);
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // Only a title never watched, with progress 0, so the first play starts with no resume
        // prompt.
        MovieTile tile = TestApp.movieTile(browse, movie -> movie.getProgress() == 0);
        String id = episode(tile).getAssetId();
        // Each check looks the tile up again by asset id instead of keeping the first one.
        Predicate<SMEpisode> same = movie -> movie.getAssetId().equals(id);
        play(tile);
        int saved = watch(browse, TestApp.nextIntent(PlayerActivity.class), 0.4f);
        // The position the player answered is saved on the cached episode, and the tile's progress
        // bar grows.
        assertEquals(saved, episode(TestApp.movieTile(browse, same)).getSavedPosition());
        assertTrue(TestApp.movieTile(browse, same).findViewById(R.id.movie_tile_progress).getLayoutParams().width > 0);

        play(TestApp.movieTile(browse, same));
        TestApp.idle(100);
        // A saved position makes the next play ask first. The positive button then resumes at the
        // saved position.
        assertEquals(browse.getString(R.string.alert_video_start_over_message), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent resume = TestApp.nextIntent(PlayerActivity.class);
        assertEquals(saved, resume.getIntExtra("videoPlaybackPosition", 0));
        // Watching to 96% clears the saved position and shrinks the tile's progress bar to zero
        // width.
        watch(browse, resume, 0.96f);
        assertEquals(0, episode(TestApp.movieTile(browse, same)).getSavedPosition());
        assertEquals(0, TestApp.movieTile(browse, same).findViewById(R.id.movie_tile_progress).getLayoutParams().width);

        // Clear the dialogs seen so far, so the null check below only sees a dialog from this
        // play.
        ShadowAlertDialog.reset();
        play(TestApp.movieTile(browse, same));
        // With nothing saved, the play goes straight to the player with the start-over flag and no
        // prompt.
        assertTrue(TestApp.nextIntent(PlayerActivity.class).getBooleanExtra("videoStartOverOption", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Opens the player the app started, checks it starts where asked, moves its seek bar to the
     * given share of the title, goes back and hands the player's answer to the screen; returns
     * the position the player answered.
     */
    private static int watch(Activity screen, Intent intent, float share) {
        // setup() takes the player through create, start and resume, as a real start would.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        SeekBar bar = player.findViewById(R.id.player_seek_bar);
        // The seek bar starts at 0 when the start-over flag is present, and otherwise at the
        // requested position.
        assertEquals(intent.hasExtra("videoStartOverOption") ? 0 : intent.getIntExtra("videoPlaybackPosition", 0), bar.getProgress());
        // Let three seconds of scheduled work run before touching the bar.
        TestApp.idle(3000);
        // Target x is the left padding plus the share of the track between the paddings. For
        // example, width 1000, paddings 20 and share 0.4 give 20 + 0.4 × 960 = 404.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // A press and a release 50 ms later at the same point, halfway down the bar, move it as a
        // tap does.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        player.onBackPressed();
        // The player's lifecycle is taken to its end, so the result it set on back is final before
        // it is read.
        controller.pause().stop().destroy();
        Intent answer = shadowOf(player).getResultIntent();
        int duration = answer.getIntExtra("videoDuration", 0);
        int position = answer.getIntExtra("videoPlaybackPosition", 0);
        // The answered position over the duration must be within 1% of the requested share.
        assertEquals(share, position / (float) duration, 0.01f);
        // Hand the answer to the screen that started the player, as the real result would arrive.
        shadowOf(screen).receiveResult(intent, shadowOf(player).getResultCode(), answer);
        // Give the screen time to save the position and redraw its tiles.
        TestApp.idle(500);
        return position;
    }

    /** Presses the tile's play button once the guard against double clicks (600 ms) has passed. */
    private static void play(MovieTile tile) {
        waitOutClickGuard();
        // The tile's play button starts the whole network, PIN and sign-in chain.
        tile.findViewById(R.id.movie_tile_play_button).performClick();
    }

    /** PlaybackHelper ignores a play within 600 ms (wall clock) of the last one. */
    private static void waitOutClickGuard() {
        // The guard compares against the wall clock, so this polls System.currentTimeMillis rather
        // than advancing Robolectric's clock.
        TestApp.waitFor("the end of the double-click guard", () -> System.currentTimeMillis() - PlaybackHelper.lastClickTime > 600);
    }

    /**
     * Returns the text of the latest alert dialog, and fails unless that dialog exists and is
     * showing.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Maps a tile back to the cached episode through the asset id of its model.
     */
    private static SMEpisode episode(MovieTile tile) {
        return MovieCentralCacheManager.getInstance().getEpisodeById(tile.getTileModel().getAssetId());
    }
}
