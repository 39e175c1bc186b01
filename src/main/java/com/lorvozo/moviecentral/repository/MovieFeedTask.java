/*
 * Only parsing runs in the background; storeMovies and the movieFeedLoaded flag change on the main
 * thread, the flag after storing, so updateCacheIfReady sees the movies already in place.
 */
package com.lorvozo.moviecentral.repository;

import android.os.AsyncTask;

import java.util.List;

/**
 * Parses the movie feed in the background, then stores the movies and their categories on the
 * main thread and tells the listeners.
 */
class MovieFeedTask extends AsyncTask<String, Void, List> {

    private final MovieCentralCacheManager manager;

    MovieFeedTask(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    @Override
    protected List doInBackground(String... feeds) {
        return manager.parseMovies(feeds[0]);
    }

    @Override
    protected void onPostExecute(List movies) {
        manager.storeMovies(movies);
        manager.movieFeedLoaded = true;
        manager.notifyListeners();
        manager.updateCacheIfReady();
    }
}
