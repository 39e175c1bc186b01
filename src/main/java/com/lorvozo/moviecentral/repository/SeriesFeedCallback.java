/*
 * Passes the series feed text from the fetcher straight to the cache's processSeriesFeed, holding
 * no other state.
 */
package com.lorvozo.moviecentral.repository;

import com.lorvozo.moviecentral.playback.FeedListener;

/**
 * Hands the series feed to the cache.
 */
class SeriesFeedCallback implements FeedListener {

    private final MovieCentralCacheManager manager;

    SeriesFeedCallback(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFeedLoaded(String content) {
        manager.processSeriesFeed(content);
    }
}
