/*
 * Passes the episode feed text, empty when the fetch failed, straight to the cache's
 * processEpisodeFeed.
 */
package com.lorvozo.moviecentral.repository;

import com.lorvozo.moviecentral.playback.FeedListener;

/**
 * Hands the episode feed to the cache.
 */
class EpisodeFeedCallback implements FeedListener {

    private final MovieCentralCacheManager manager;

    EpisodeFeedCallback(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFeedLoaded(String content) {
        manager.processEpisodeFeed(content);
    }
}
