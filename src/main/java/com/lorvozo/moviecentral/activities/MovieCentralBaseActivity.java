/*
 * Base screen for the app's activities. It sets the action-bar logo, runs a connectivity monitor
 * only between onResume and onPause, and builds the shared options menu, whose items are routed to
 * MovieLauncher, ShareHelper and TrackerHelper. Subclasses call super.initialize and
 * super.onCreateOptionsMenu first and then use the protected menu items. Episodes and series
 * chosen through the base class open detail screens rather than starting playback. A lost
 * connection shows a login prompt unless one is already up.
 */
package com.lorvozo.moviecentral.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.playback.MovieLauncher;
import com.lorvozo.moviecentral.playback.SearchSetup;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.analytics.ConnectivityListener;
import com.lorvozo.smlib.analytics.ConnectivityMonitor;
import com.lorvozo.smlib.analytics.ConnectivityState;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.activities.BaseActivity;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;
import com.lorvozo.templateapp.util.LoginPrompt;
import com.lorvozo.templateapp.util.ShareHelper;

public class MovieCentralBaseActivity extends BaseActivity implements ConnectivityListener {

    /**
     * Created in initialize and used in onPause and onResume, so initialize must run before the
     * activity resumes.
     */
    private ConnectivityMonitor connectivityMonitor;

    /**
     * These menu fields stay null until onCreateOptionsMenu has run.
     */
    protected MenuItem searchItem;

    protected MenuItem watchlistItem;

    protected MenuItem shareItem;

    /**
     * LoginPrompt.getCurrent() being non-null means a prompt is already showing, so repeated
     * disconnect events do not stack prompts.
     */
    private void promptLogin() {
        boolean shown = LoginPrompt.getCurrent() != null;
        if (!shown) {
            LoginPrompt.show(this);
        }
    }

    /**
     * Empty by default; subclasses return the text handed to the share helpers.
     */
    protected String getShareTitle() {
        return "";
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        final ActionBar actionBar = getActionBar();
        actionBar.setIcon(R.drawable.logo);
        actionBar.setDisplayShowHomeEnabled(true);

        // Only created here; it is started in onResume.
        connectivityMonitor = new ConnectivityMonitor(this, this);
    }

    @Override
    public void onConnectivityChanged(ConnectivityState state) {
        if (state == ConnectivityState.DISCONNECTED) {
            promptLogin();
        }
    }

    @Override
    protected void playEpisode(SMEpisode episode) {
        // Movies are opened by their index in the cache manager; other episodes are opened by
        // series id plus asset id.
        if (episode.isMovie()) {
            MovieLauncher.openMovieDetails(this, MovieCentralCacheManager.getInstance().getMovieIndex(episode.getAssetId()));
        } else {
            MovieLauncher.openEpisodeDetails(this, episode.getSeriesId(), episode.getAssetId());
        }
    }

    @Override
    protected void playSeries(SMSeries series) {
        MovieLauncher.openSeriesDetails(this, series.getAssetId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; request code 1 passes the returned data to search
        // handling, and other codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    SearchSetup.handleSearchIntent(this, data);
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_moviecentral, menu);

        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();

        watchlistItem = menu.findItem(R.id.action_watchlist);
        shareItem = menu.findItem(R.id.action_share);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        SearchSetup.setupSearchMenu(this, this, searchMenuItem, getImageLoader(), searchView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help:
                MovieLauncher.openHelp(this);
                break;
            case R.id.action_feedback:
                TrackerHelper.trackFeedback();
                MovieLauncher.openFeedback(this);
                break;
            case R.id.action_share_gmail:
                ShareHelper.shareGmail(this, getShareTitle());
                break;
            case R.id.action_share_facebook:
                ShareHelper.shareFacebook(this, getShareTitle());
                break;
            case R.id.action_share_twitter:
                ShareHelper.shareTwitter(this, getShareTitle());
                break;
            case R.id.action_settings:
                MovieLauncher.openSettings(this);
                break;
            case R.id.action_watchlist:
                MovieLauncher.openWatchlist(this);
                break;
            case R.id.action_info:
                TrackerHelper.trackInfo();
                // Tablets show the info as a dialog over this activity; other devices open it as a
                // separate screen.
                boolean tablet = ((AppContext) getApplication()).isTablet();
                if (tablet) {
                    MovieLauncher.openInfoDialog(this, this);
                } else {
                    MovieLauncher.openInfo(this);
                }
                break;
            case R.id.action_login:
                UserSession accountManager = UserSession.getInstance();
                // With no session instance, the login item does nothing.
                if (accountManager != null) {
                    if (accountManager.isLoggedIn()) {
                        MovieLauncher.showSignOutDialog(this, this);
                    } else {
                        MovieLauncher.openLogin(this, false);
                    }
                }
                break;
            // Up closes this activity rather than going to a parent screen, and the navigation is
            // then tracked.
            case android.R.id.home:
                finish();
                TrackerHelper.trackNavigateUp();
                break;
        }
        // Returns true for every item, including ones no case matches.
        return true;
    }

    @Override
    protected void onPause() {
        // Stopped here and started in onResume, so the monitor only runs while the activity is in
        // the foreground.
        connectivityMonitor.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityMonitor.start();
    }

}
