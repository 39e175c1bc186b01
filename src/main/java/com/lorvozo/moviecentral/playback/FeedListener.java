/*
 * Callback through which the feed fetcher hands over a downloaded feed.
 */
package com.lorvozo.moviecentral.playback;

/**
 * Receives a catalogue feed's text ("" when it could not be fetched).
 */
public interface FeedListener {
    void onFeedLoaded(String content);
}
