/*
 * Deferred task that, when run, asks the EpisodeActivity to try starting playback of the episode
 * captured at construction.
 */
package com.lorvozo.smtemplateapptween.activities;

import com.lorvozo.smlib.model.SMEpisode;

class EpisodeShowRunnable implements Runnable {
    final EpisodeActivity episodeActivity;
    private final SMEpisode episode;

    EpisodeShowRunnable(EpisodeActivity activity, SMEpisode e) {
        episodeActivity = activity;
        episode = e;
    }

    @Override
    public void run() {
        episodeActivity.tryStartPlayback(episode);
    }
}
