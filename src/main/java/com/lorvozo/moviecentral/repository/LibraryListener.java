/*
 * Callback for screens that redraw from series data or history.
 */
package com.lorvozo.moviecentral.repository;

/**
 * Told when the series data or the playback history has changed.
 */
public interface LibraryListener {
    void onDataChanged();
}
