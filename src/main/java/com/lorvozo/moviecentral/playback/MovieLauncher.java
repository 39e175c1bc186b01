/*
 * Each method builds an intent for one target activity, adds the extras that screen reads and
 * starts it, either straight from an activity or through start, which also accepts a plain
 * context. Several public names are aliases that only delegate. Login is tied together through
 * EXTRA_START_BROWSE: showLogin and onSearchUnavailable write it, and launchAfterLogin reads it
 * back on the login screen. Sign-out work happens only in SignOutConfirmListener, on the dialog's
 * positive button.
 */
package com.lorvozo.moviecentral.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.activities.MovieCentralAboutActivity;
import com.lorvozo.moviecentral.activities.MovieCentralBrowseVideosActivity;
import com.lorvozo.moviecentral.activities.MovieCentralFAQActivity;
import com.lorvozo.moviecentral.activities.MovieCentralFeedbackActivity;
import com.lorvozo.moviecentral.activities.MovieCentralLoginActivity;
import com.lorvozo.moviecentral.activities.MovieCentralMovieDetailsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSearchResultsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSeriesDetailsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralSettingsActivity;
import com.lorvozo.moviecentral.activities.MovieCentralWatchlistActivity;
import com.lorvozo.moviecentral.fragments.AboutDialog;
import com.lorvozo.smlib.model.SignOutListener;
import com.lorvozo.templateapp.util.InfoDialogHost;

/**
 * Starts the app's screens with the extras each screen reads: movie details by index in the
 * cached movie list, series details by series id (and optionally an episode id), search results
 * by query, and the menu screens. Also runs the sign-out dialog and what follows a login.
 */
public class MovieLauncher {

    /** Extra of the login screen: whether a successful login goes on to the browse screen. */
    static final String EXTRA_START_BROWSE = "EXTRA_START_BROWSE";

    /**
     * A context that is not an activity has no task to start into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK; an activity context starts the screen in its own task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMovieDetails(Activity activity, int position) {
        Intent intent = new Intent(activity, MovieCentralMovieDetailsActivity.class);
        // The details screen looks the movie up by this index in the cached movie list, so it must
        // come from that list, as getMovieIndex provides.
        intent.putExtra("MOVIE_POSITION", position);
        activity.startActivity(intent);
    }

    /**
     * Same behaviour as openMovieDetails.
     */
    public static void openMovie(Activity activity, int position) {
        openMovieDetails(activity, position);
    }

    /**
     * Another name for openMovieDetails.
     */
    public static void launch(Activity activity, int position) {
        openMovieDetails(activity, position);
    }

    public static void openEpisodeDetails(Context context, String seriesId, String episodeId) {
        Intent intent = new Intent(context, MovieCentralSeriesDetailsActivity.class);
        intent.putExtra("EXTRA_SERIES_ASSET_ID", seriesId);
        // Unlike openSeriesDetails, this also sets the episode extra for the series screen.
        intent.putExtra("EXTRA_EPISODE_ASSET_ID", episodeId);
        start(context, intent);
    }

    public static void openEpisode(Context context, String seriesId, String episodeId) {
        openEpisodeDetails(context, seriesId, episodeId);
    }

    public static void openSeriesDetails(Context context, String seriesId) {
        Intent intent = new Intent(context, MovieCentralSeriesDetailsActivity.class);
        intent.putExtra("EXTRA_SERIES_ASSET_ID", seriesId);
        start(context, intent);
    }

    public static void openSeries(Context context, String seriesId) {
        openSeriesDetails(context, seriesId);
    }

    public static void openSearchResults(Context context, String query) {
        Intent intent = new Intent(context, MovieCentralSearchResultsActivity.class);
        intent.putExtra("query", query);
        // SINGLE_TOP makes a repeated search reuse a results screen already on top of the task,
        // which then gets the new intent through onNewIntent, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * Search can't open in place: the login screen is opened for request 1, whose result the base
     * screen hands to SearchSetup.handleSearchIntent.
     */
    public static void onSearchUnavailable(Activity activity) {
        Intent intent = new Intent(activity, MovieCentralLoginActivity.class);
        // false keeps launchAfterLogin from opening the browse screen, so a successful login
        // returns here.
        intent.putExtra(EXTRA_START_BROWSE, false);
        // setFlags replaces any flags, leaving no-animation as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 1);
    }

    public static void openHelp(Context context) {
        start(context, new Intent(context, MovieCentralFAQActivity.class));
    }

    public static void openFeedback(Activity activity) {
        // These menu screens start straight from an activity, so start and its new-task flag are
        // not needed.
        activity.startActivity(new Intent(activity, MovieCentralFeedbackActivity.class));
    }

    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, MovieCentralSettingsActivity.class));
    }

    public static void openWatchlist(Activity activity) {
        activity.startActivity(new Intent(activity, MovieCentralWatchlistActivity.class));
    }

    public static void openInfo(Activity activity) {
        activity.startActivity(new Intent(activity, MovieCentralAboutActivity.class));
    }

    public static void openAbout(Activity activity) {
        // The about and info screens are one activity.
        openInfo(activity);
    }

    /**
     * Tablets show the info (about) page as a dialog over the host screen.
     */
    public static void openInfoDialog(Activity activity, InfoDialogHost host) {
        // The fragment manager keeps the dialog under the tag info_dialog, where findFragmentByTag
        // can find it.
        new AboutDialog().show(activity.getFragmentManager(), "info_dialog");
    }

    /**
     * Opens the login screen. startBrowse tells whether a successful login goes on to the browse
     * screen (as after the splash) or just returns to the screen that asked.
     */
    public static void openLogin(Activity activity, boolean startBrowse) {
        showLogin(activity, startBrowse);
    }

    public static void showLogin(Context context, boolean startBrowse) {
        Intent intent = new Intent(context, MovieCentralLoginActivity.class);
        // The extra is always written, so the login screen never falls back to launchAfterLogin's
        // default.
        intent.putExtra(EXTRA_START_BROWSE, startBrowse);
        start(context, intent);
    }

    /**
     * Called by the login screen after a successful login. Unless the screen was opened only to
     * log in and return, the browse screen follows.
     */
    public static void launchAfterLogin(Activity loginActivity) {
        Intent result = new Intent();
        // RESULT_OK is set on every successful login, browse or not, so a screen that asked for a
        // result, as onSearchUnavailable does, sees success when login closes.
        loginActivity.setResult(Activity.RESULT_OK, result);
        // A missing extra counts as true: only an explicit false skips the browse screen.
        if (loginActivity.getIntent().getBooleanExtra(EXTRA_START_BROWSE, true)) {
            Intent intent = new Intent(loginActivity, MovieCentralBrowseVideosActivity.class);
            // If a browse screen already exists in the task, CLEAR_TOP closes every screen above
            // it, this login screen included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginActivity.startActivity(intent);
        }
    }

    /**
     * Asks to sign out; on yes the session ends and the listener hears of it.
     */
    public static void showSignOutDialog(Activity activity, final SignOutListener listener) {
        // Cancel has a null listener, which only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.sign_out_confirm)
                .setPositiveButton(R.string.sign_out, new SignOutConfirmListener(listener))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showLogoutDialog(Activity activity, SignOutListener listener) {
        // Another name for showSignOutDialog.
        showSignOutDialog(activity, listener);
    }

    /**
     * Back on the browse screen leaves it.
     */
    public static void handleBackPressed(Activity activity) {
        // Finishing the browse screen returns to the screen below it, or closes the task when it
        // is the last one.
        activity.finish();
    }
}
