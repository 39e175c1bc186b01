/*
 * Play handler for an episode tile; the episode is fixed at construction and only its asset id
 * reaches the playback helper, with the activity as its context.
 */
package com.lorvozo.moviecentral.activities;

import android.view.View;

import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.SMEpisode;

/**
 * A click starts playback of the stored episode's asset.
 */
class MovieDetailsTilePlayListener implements View.OnClickListener {

    final MovieCentralMovieDetailsActivity activity;

    private final SMEpisode episode;

    MovieDetailsTilePlayListener(MovieCentralMovieDetailsActivity activity, SMEpisode episode) {
        this.activity = activity;
        this.episode = episode;
    }

    @Override
    public void onClick(View v) {
        PlaybackHelper.playEpisodeById(episode.getAssetId(), activity);
    }

}
