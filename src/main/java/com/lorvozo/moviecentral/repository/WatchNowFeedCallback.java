/*
 * Fills a row list the caller owns, shared by reference with the cache, from AppConfig's parsing
 * of the response; the listeners are told once every row has been handed to the id loader.
 */
package com.lorvozo.moviecentral.repository;

import com.lorvozo.moviecentral.AppConfig;
import com.lorvozo.moviecentral.FeedEntry;
import com.lorvozo.moviecentral.playback.PlaybackHelper;
import com.lorvozo.smlib.model.request.HttpResponseListener;

import java.util.Iterator;
import java.util.List;

/**
 * Turns a "watch now" row list into FeedEntry rows in the given list, then has each row's ids
 * loaded into its items.
 */
class WatchNowFeedCallback implements HttpResponseListener {

    private final MovieCentralCacheManager manager;
    private final List rows;
    private final AppConfig config;

    WatchNowFeedCallback(MovieCentralCacheManager manager, List rows, AppConfig config) {
        this.manager = manager;
        this.rows = rows;
        this.config = config;
    }

    @Override
    public void onResponse(String responseBody) {
        // A reload replaces the rows.
        rows.clear();
        config.parseFeeds(responseBody, rows);
        for (Iterator i = rows.iterator(); i.hasNext(); ) {
            FeedEntry entry = (FeedEntry) i.next();
            // Each row's own items list is filled, so the loaded ids end up inside the shared row
            // list.
            PlaybackHelper.loadIdsInto(entry.url, entry.items);
        }
        manager.notifyListeners();
    }
}
