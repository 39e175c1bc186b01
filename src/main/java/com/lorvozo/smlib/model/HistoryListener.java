/*
 * Callback pair for playback history changes, one call per episode.
 */
package com.lorvozo.smlib.model;

/**
 * Told when an episode enters or leaves the playback history.
 */
public interface HistoryListener {
    void onEpisodeAdded(SMEpisode episode);

    void onEpisodeRemoved(SMEpisode episode);
}
