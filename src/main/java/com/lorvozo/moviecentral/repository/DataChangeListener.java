/*
 * Callback for screens that redraw from movie data or history.
 */
package com.lorvozo.moviecentral.repository;

/**
 * Told when the movie data or the playback history has changed.
 */
public interface DataChangeListener {
    void onDataChanged();
}
