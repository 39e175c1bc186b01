/*
 * Passes each loaded movie feed text to the cache manager's processMovieFeed, which runs a
 * MovieFeedTask on it.
 */
package com.lorvozo.moviecentral.repository;

import com.lorvozo.moviecentral.playback.FeedListener;

class CacheFeedCallback implements FeedListener {

    private final MovieCentralCacheManager manager;

    /*package*/ CacheFeedCallback(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFeedLoaded(String content) {
        manager.processMovieFeed(content);
    }
}
