/*
 * Only parsing runs on the background thread; indexes and flags change in onPostExecute on the
 * main thread.
 */
package com.lorvozo.moviecentral.repository;

import android.os.AsyncTask;

/**
 * Parses the episode feed, indexes the episodes by id and by season, links them to the loaded
 * series and tells the listeners.
 */
class EpisodeFeedTask extends AsyncTask<String, Void, Boolean> {

    private final MovieCentralCacheManager manager;

    EpisodeFeedTask(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    @Override
    protected Boolean doInBackground(String... feeds) {
        return manager.parseEpisodes(feeds[0]);
    }

    @Override
    protected void onPostExecute(Boolean parsed) {
        // Indexed before linking, which replaces each "Show/Season" path by the series name.
        manager.indexEpisodes();
        manager.episodeFeedLoaded = true;
        // Linking needs both feeds; each task sets its own flag before checking the other's, so
        // whichever of this and SeriesFeedTask finishes second does the link.
        if (manager.seriesFeedLoaded) {
            manager.linkEpisodesToSeries();
        }
        manager.notifyListeners();
        manager.updateCacheIfReady();
    }
}
