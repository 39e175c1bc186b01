/*
 * Shows one series: header details, a season spinner and an episode list, where picking an episode
 * swaps the list for an episode details view. The series is read from the cache by the
 * EXTRA_SERIES_ASSET_ID extra, and an optional EXTRA_EPISODE_ASSET_ID opens that episode at once.
 * The episodes list is shared with the adapter and is refilled by loadSeason whenever the spinner
 * selects a season. Layouts that have the info wrapper let the episode replace the info panel, and
 * back returns to the list. Layouts without it show a close button instead.
 */
package com.lorvozo.moviecentral.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorvozo.moviecentral.R;
import com.lorvozo.moviecentral.adapter.EpisodeAdapter;
import com.lorvozo.moviecentral.adapter.FilterSpinnerAdapter;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.moviecentral.views.EpisodeDetailsView;
import com.lorvozo.moviecentral.views.ExpandedListView;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.SMEpisode;
import com.lorvozo.smlib.model.SMSeries;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.smtemplateapptween.helpers.TrackerHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MovieCentralSeriesDetailsActivity extends MovieCentralBaseActivity {
    /**
     * Prepended to the tablet action-bar title.
     */
    private final String titlePadding = "            ";

    private SMSeries series;

    TextView description;

    private TextView titleView;

    private Spinner seasonSpinner;

    private EpisodeAdapter episodesAdapter;

    /**
     * This same instance is given to EpisodeAdapter, so loadSeason changes it in place instead of
     * replacing it.
     */
    private List<SMEpisode> episodes = new ArrayList<SMEpisode>();

    private ExpandedListView expandedEpisodesList;

    private ListView episodesListView;

    private View infoWrapper;

    private View episodesListWrapper;

    private EpisodeDetailsView episodeDetailsView;

    private ImageButton episodeCloseButton;

    private TextView moreInfoButton;

    /**
     * Set only when an episode replaced the info panel; onBackPressed reads it to return to the
     * list instead of leaving.
     */
    private boolean episodeShown;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The layout must be set before showSeries looks up its views.
        setContentView(R.layout.activity_moviecentral_series_details);

        String assetId = getIntent().getStringExtra("EXTRA_SERIES_ASSET_ID");
        // The id must resolve in the cache, because the series is dereferenced by showSeries and
        // by the page-view tracking below.
        series = MovieCentralCacheManager.getInstance().findSeriesById(assetId);

        String episodeAssetId = getIntent().getStringExtra("EXTRA_EPISODE_ASSET_ID");

        // showSeries binds episodeDetailsView, so it has to run before showEpisode.
        showSeries(series);

        if (AppContext.getInstance().isTablet()) {
            getActionBar().setTitle(titlePadding + getString(R.string.all_tvseries));
        }

        // With an episode id in the intent, the screen opens straight onto that episode's details.
        if (episodeAssetId != null) {
            showEpisode(MovieCentralCacheManager.getInstance().getEpisodeById(episodeAssetId));
        }

        TrackerHelper.trackPageView("series/" + series.getTitle());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        onResume();
    }

    /**
     * Hides the description and sets the toggle label to "more"; expandDescription is its inverse.
     */
    protected void collapseDescription() {
        description.setVisibility(View.GONE);
        moreInfoButton.setText(R.string.more);
    }

    protected void onEpisodeItemClick(int position) {
        showEpisodeAt(position);
    }

    protected void expandDescription() {
        description.setVisibility(View.VISIBLE);
        moreInfoButton.setText(R.string.less);
    }

    private void setupEpisodesList(ImageLoader imageLoader) {
        episodesAdapter = new EpisodeAdapter(episodes, imageLoader);
        // Split layouts use a plain ListView with SeasonClickListener; others use ExpandedListView
        // with EpisodeClickListener. Both are found under the same view id.
        if (AppContext.getInstance().hasSplitLayout()) {
            episodesListView = (ListView) findViewById(R.id.series_details_episodes_list);
            episodesListView.setAdapter(episodesAdapter);
            episodesListView.setOnItemClickListener(new SeasonClickListener(this));
        } else {
            expandedEpisodesList = (ExpandedListView) findViewById(R.id.series_details_episodes_list);
            expandedEpisodesList.setAdapter(episodesAdapter);
            expandedEpisodesList.setOnItemClickListener(new EpisodeClickListener(this));
        }
    }

    protected void showEpisodeList() {
        // The info wrapper is absent in some layouts, hence the null check.
        if (infoWrapper != null) {
            infoWrapper.setVisibility(View.VISIBLE);
        }
        episodeCloseButton.setVisibility(View.GONE);
        episodeDetailsView.setVisibility(View.GONE);
        episodesListWrapper.setVisibility(View.VISIBLE);
        seasonSpinner.setVisibility(View.VISIBLE);
    }

    private void showEpisode(SMEpisode episode) {
        ImageLoader imageLoader = ((AppContext) getApplication()).getImageLoader();
        episodeDetailsView.setEpisode(episode, imageLoader);
        episodeDetailsView.setVisibility(View.VISIBLE);
        // With the info wrapper, the episode replaces the info panel and back returns to the list.
        // Without it, a close button is shown for the way back.
        if (infoWrapper != null) {
            infoWrapper.setVisibility(View.GONE);
            episodeCloseButton.setVisibility(View.GONE);
            collapseDescription();
            episodeShown = true;
        } else {
            episodeCloseButton.setVisibility(View.VISIBLE);
        }
        episodesListWrapper.setVisibility(View.GONE);
        seasonSpinner.setVisibility(View.GONE);

        // The login-to-watch button shows in the layout editor or when no user is logged in;
        // onResume applies the same rule again.
        if (episodeDetailsView.isInEditMode() || !UserSession.getInstance().isLoggedIn()) {
            episodeDetailsView.loginToWatchButton.setVisibility(View.VISIBLE);
        } else {
            episodeDetailsView.loginToWatchButton.setVisibility(View.GONE);
        }
    }

    private void showEpisodeAt(int position) {
        SMEpisode episode = (SMEpisode) episodesAdapter.getItem(position);

        showEpisode(episode);
    }

    private void showSeries(SMSeries series) {
        titleView = (TextView) findViewById(R.id.series_details_title);
        titleView.setText(series.getTitle());

        showChannelLogo(series);

        TextView seasonsNumberView = (TextView) findViewById(R.id.series_details_seasons_number);
        TextView episodesNumberView = (TextView) findViewById(R.id.series_details_episodes_number);

        int seasonCount = PlaybackHelper.countNumberedEntries(series);
        int episodeCount = PlaybackHelper.countSeriesEpisodes(series);

        // When both counts are zero, both count lines are hidden.
        if (episodeCount == 0 && seasonCount == 0) {
            seasonsNumberView.setVisibility(View.GONE);
            episodesNumberView.setVisibility(View.GONE);
        } else {
            // The count is bold white, followed by a label that is plural only when the count is
            // over 1. For example, 0 seasons with 5 episodes gives the count 0 with the singular
            // season label.
            String seasons = "<b><font color=\"#FFFFFF\">" + seasonCount + "</font></b> " + getSeasonsLabel(series);
            seasonsNumberView.setText(Html.fromHtml(seasons));
            String episodes = "<b><font color=\"#FFFFFF\">" + episodeCount + "</font></b> " + getEpisodeCountLabel(series);
            episodesNumberView.setText(Html.fromHtml(episodes));
        }

        NetworkImageView posterView = (NetworkImageView) findViewById(R.id.series_details_poster);

        ImageLoader imageLoader = ((AppContext) getApplication()).getImageLoader();

        // The placeholder stays when the series has no poster URL.
        posterView.setDefaultImageResId(R.drawable.poster_image_holder);
        if (series.getPosterArtUrl() != null) {
            posterView.setImageUrl(series.getPosterArtUrl(), imageLoader);
        }

        TextView yearView = (TextView) findViewById(R.id.series_details_year);
        // Only the calendar year of the release date is shown.
        Calendar calendar = Utils.startOfDay(new Date(series.getReleaseDate()));
        int year = calendar.get(Calendar.YEAR);
        yearView.setText(String.valueOf(year));

        TextView genreView = (TextView) findViewById(R.id.series_details_genre);
        List<String> seriesGenres = PlaybackHelper.splitCommaList(series.getGenres());
        // Genres are joined with ", " and the last two characters are cut off. For example, "A, B,
        // " becomes "A, B". With no genre the text stays empty.
        StringBuilder sb = new StringBuilder();
        for (String genre : seriesGenres) {
            sb.append(PlaybackHelper.stripOuterChars(genre)).append(", ");
        }
        String genre = "<b><font color=\"#FFFFFF\">" + sb.toString().substring(0, Math.max(0, sb.toString().length() - 2)) + "</font></b>";
        genreView.setText(Html.fromHtml(genre));

        TextView ratedView = (TextView) findViewById(R.id.series_details_rated);
        ratedView.setText("Rated: " + series.getRating());

        description = (TextView) findViewById(R.id.series_details_description);
        description.setText(series.getDescription());

        infoWrapper = findViewById(R.id.series_details_info_wrapper);
        episodesListWrapper = findViewById(R.id.series_details_episodes_list_wrapper);

        // The adapter is created before the spinner is wired up; loadSeason also skips the refresh
        // if the adapter is still null.
        setupEpisodesList(imageLoader);

        episodeDetailsView = (EpisodeDetailsView) findViewById(R.id.episode_details_view);
        episodeCloseButton = (ImageButton) findViewById(R.id.episode_details_close_button);

        episodeCloseButton.setOnClickListener(new SeriesDetailsCloseListener(this));

        seasonSpinner = (Spinner) findViewById(R.id.episode_season_spinner);
        // The list returned by getCategoryNames is sorted in place. loadSeason indexes it by
        // spinner position, so that order has to match this sorted order.
        List<String> seasons = series.getCategoryNames();
        Collections.sort(seasons, new SeasonComparator(this));

        ArrayAdapter<String> spinnerAdapter = new FilterSpinnerAdapter(this, seasons);

        spinnerAdapter.setDropDownViewResource(R.layout.view_spinner_dropdown);
        seasonSpinner.setAdapter(spinnerAdapter);
        seasonSpinner.setOnItemSelectedListener(new SeasonSpinnerListener(this));
        // Selects the last season in sorted order. For example, with ["Season 1", "Season 2"] the
        // position is 1.
        seasonSpinner.setSelection(seasons.size() - 1);

        moreInfoButton = (TextView) findViewById(R.id.series_details_more_info_button);
        moreInfoButton.setOnClickListener(new DescriptionToggleListener(this));
    }

    private void showChannelLogo(SMSeries series) {
        ImageView channelLogo = (ImageView) findViewById(R.id.series_details_channel_logo);
        // A result of -1 means the channel is not one of the known three, so the logo and its
        // separator are hidden.
        if (getChannelLogoResId(series) != -1) {
            channelLogo.setImageResource(getChannelLogoResId(series));
        } else {
            channelLogo.setVisibility(View.GONE);
            findViewById(R.id.series_details_channel_separator).setVisibility(View.GONE);
        }
    }

    private String getEpisodeCountLabel(SMSeries series) {
        if (PlaybackHelper.countSeriesEpisodes(series) > 1) {
            return getResources().getString(R.string.episodes);
        }

        return getResources().getString(R.string.episode);
    }

    private String getSeasonsLabel(SMSeries series) {
        if (PlaybackHelper.countNumberedEntries(series) > 1) {
            return getResources().getString(R.string.seasons);
        }

        return getResources().getString(R.string.season);
    }

    private int getChannelLogoResId(SMSeries series) {
        int logoId = -1;

        // The channel is passed through unwrapDoubleQuoted and then matched against three names,
        // ignoring case; any other value keeps -1.
        String logo = PlaybackHelper.unwrapDoubleQuoted(series.getChannel());
        if (logo.equalsIgnoreCase("hbo")) {
            logoId = R.drawable.logo_hbo;
        } else if (logo.equalsIgnoreCase("starz")) {
            logoId = R.drawable.logo_starz;
        } else if (logo.equalsIgnoreCase("showtime")) {
            logoId = R.drawable.logo_showtime;
        }

        return logoId;
    }

    @Override
    protected String getShareTitle() {
        // Relies on titleView having been set in showSeries.
        return titleView.getText().toString();
    }

    /**
     * Clears first, so a season with no cached episodes shows an empty list. The cache key is
     * series name + "/" + season name, e.g. "Show/Season 3".
     */
    protected void loadSeason(int position) {
        episodes.clear();
        final String key = series.getSeriesName() + "/" + series.getCategoryNames().get(position);
        List<SMEpisode> list = MovieCentralCacheManager.getInstance().getEpisodesForSeason(key);
        if (list != null) {
            // Episodes are ordered with EpisodeNumberComparator before they are copied into the
            // shared list.
            Collections.sort(list, new EpisodeNumberComparator(this));
            episodes.addAll(list);
        }
        if (episodesAdapter != null) {
            episodesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the playback result is handled, the list and the details view's progress width are
        // refreshed.
        PlaybackHelper.handleActivityResult(requestCode, resultCode, data, this);

        episodesAdapter.notifyDataSetChanged();
        episodeDetailsView.updateProgressWidth();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves an episode that replaced the info panel, and only then leaves the
        // activity.
        if (episodeShown) {
            episodeShown = false;
            showEpisodeList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // super has already set shareItem; this screen makes sharing visible.
        shareItem.setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Up goes through onBackPressed, so it leaves the episode view first instead of finishing
        // the activity at once.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks login on every resume, so returning from the login screen updates the
        // login-to-watch button.
        if (episodeDetailsView.isInEditMode() || !UserSession.getInstance().isLoggedIn()) {
            episodeDetailsView.loginToWatchButton.setVisibility(View.VISIBLE);
        } else {
            episodeDetailsView.loginToWatchButton.setVisibility(View.GONE);
        }
    }
}
