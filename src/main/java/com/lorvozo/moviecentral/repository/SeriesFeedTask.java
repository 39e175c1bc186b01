/*
 * Mirror of EpisodeFeedTask: the series flag is set before the episode flag is checked, so the
 * later of the two tasks links episodes to series, and both always notify and check readiness.
 */
package com.lorvozo.moviecentral.repository;

import android.os.AsyncTask;

/**
 * Parses the series feed, then links any episodes already loaded and tells the listeners.
 */
class SeriesFeedTask extends AsyncTask<String, Void, Boolean> {

    private final MovieCentralCacheManager manager;

    SeriesFeedTask(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    @Override
    protected Boolean doInBackground(String... feeds) {
        return manager.parseSeries(feeds[0]);
    }

    @Override
    protected void onPostExecute(Boolean parsed) {
        manager.seriesFeedLoaded = true;
        if (manager.episodeFeedLoaded) {
            manager.linkEpisodesToSeries();
        }
        manager.notifyListeners();
        manager.updateCacheIfReady();
    }
}
