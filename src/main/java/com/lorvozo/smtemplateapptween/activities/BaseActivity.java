/*
 * Provides the shared base of the app's screens. Play and open requests for episodes and series
 * all end in SearchNavigator, a session end is forwarded through onVisibilityChanged to
 * onLoginStateChanged, and the options menu sets up search and starts the settings, about,
 * feedback, help and login screens. The sign-in item either signs out, with this screen as the
 * session listener, or opens LoginActivity.
 */
package com.lorvozo.smtemplateapptween.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.SignOutListener;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.R;
import com.lorvozo.smtemplateapptween.helpers.SearchNavigator;
import com.lorvozo.smtemplateapptween.helpers.SearchViewHelper;
import com.lorvozo.smtemplateapptween.search.SearchParams;
import com.lorvozo.templateapp.util.InfoDialogHost;

/**
 * Base of every screen. onCreate runs one create hook under three names: setupActivity calls
 * initialize, which calls onCreateActivity; an override that skips super replaces the rest. It
 * also holds the template menu, the play and open routes and the session callbacks.
 */
public class BaseActivity extends Activity implements SearchParams, InfoDialogHost, SignOutListener {

    /**
     * Null until onCreateOptionsMenu runs, and it stays null on screens that return false from
     * that method without calling super.
     */
    protected SearchView searchView;

    /**
     * Set together with searchView, from the same menu item.
     */
    protected MenuItem searchMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook chain runs after super.onCreate, so the window and action bar already exist
        // when subclasses build their content.
        setupActivity(savedInstanceState);
    }

    protected void setupActivity(Bundle savedInstanceState) {
        initialize(savedInstanceState);
    }

    protected void initialize(Bundle savedInstanceState) {
        onCreateActivity(savedInstanceState);
    }

    /**
     * Empty default; subclasses build their content here.
     */
    protected void onCreateActivity(Bundle savedInstanceState) {
    }

    /**
     * The application's image loader, handed to the search suggestions.
     */
    protected ImageLoader getImageLoader() {
        // Comes from the AppContext singleton, so every screen shares one loader.
        return AppContext.getInstance().getImageLoader();
    }

    /**
     * Both episode entry points end in playEpisode, so overriding playEpisode changes both;
     * EpisodeActivity reaches it through startEpisode.
     */
    public void startEpisode(SMEpisode episode) {
        playEpisode(episode);
    }

    public void openEpisode(SMEpisode episode) {
        playEpisode(episode);
    }

    public void startShow(SMSeries series) {
        playSeries(series);
    }

    public void openSeries(SMSeries series) {
        playSeries(series);
    }

    protected void playEpisode(SMEpisode episode) {
        // The episode must not be null; the series id and asset id are passed together so the
        // navigator can place the episode inside its series.
        SearchNavigator.showEpisode(this, episode.getSeriesId(), episode.getAssetId());
    }

    protected void playSeries(SMSeries series) {
        // The series must not be null; only its asset id is used.
        SearchNavigator.showSeries(this, series.getAssetId());
    }

    /**
     * The session ended (requested is true for a sign-out the user asked for). The default
     * refreshes the screen for the new login state.
     */
    @Override
    public void onSessionEnded(boolean requested) {
        // The same boolean passes unchanged through onVisibilityChanged into onLoginStateChanged,
        // so a sign-out the user asked for arrives there as true.
        onVisibilityChanged(requested);
    }

    public void onVisibilityChanged(boolean visible) {
        onLoginStateChanged(visible);
    }

    /**
     * Empty default for subclasses that redraw on a login change.
     */
    public void onLoginStateChanged(boolean sessionEnded) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // R.menu.main must contain action_search with a SearchView as its action view, or the next
        // two lines fail.
        getMenuInflater().inflate(R.menu.main, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // This screen is passed both as the context and as the SearchParams the search view reads.
        SearchViewHelper.setupSearchView(this, this, searchMenuItem, getImageLoader(), searchView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.action_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.action_help) {
            startActivity(new Intent(this, FaqActivity.class));
        } else if (id == R.id.action_login) {
            // The listener is set before signOut so the session end reaches this screen's
            // onSessionEnded; a signed-out user goes to the login screen instead.
            if (UserSession.getInstance().isLoggedIn()) {
                UserSession.getInstance().setListener(this);
                UserSession.getInstance().signOut();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (id == android.R.id.home) {
            // The action bar's home button closes this screen and returns to the one below.
            finish();
        } else {
            // Ids not handled here go to the platform, which decides the result.
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the item as handled.
        return true;
    }
}
