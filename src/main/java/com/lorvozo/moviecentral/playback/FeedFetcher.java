/*
 * The static methods only choose a URL from the app config; each request gets its own FeedFetcher
 * holding the caller's listener, so concurrent fetches share no state, and the response body is
 * passed on unchanged.
 */
package com.lorvozo.moviecentral.playback;

import android.os.AsyncTask;

import com.lorvozo.moviecentral.AppConfig;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.request.HttpRequestTask;
import com.lorvozo.smlib.model.request.HttpResponseListener;

/**
 * Fetches the catalogue feeds over their ranged URLs: movies from the platform movie feed, series
 * from the main feed, episodes from the secondary feed. A range of -1,-1 asks for everything.
 */
public class FeedFetcher implements HttpResponseListener {

    private final FeedListener listener;

    private FeedFetcher(FeedListener listener) {
        this.listener = listener;
    }

    public static void fetchMovies(int start, int end, FeedListener listener) {
        fetch(getConfig().getPlatformMoviesUrl(start, end), listener);
    }

    public static void fetchSeries(int start, int end, FeedListener listener) {
        fetch(getConfig().getRangeFeedUrl(start, end), listener);
    }

    public static void fetchEpisodes(int start, int end, FeedListener listener) {
        fetch(getConfig().getRangeSecondaryUrl(start, end), listener);
    }

    private static AppConfig getConfig() {
        // The context's config is cast to the app's AppConfig, which builds the ranged URLs.
        return (AppConfig) AppContext.getInstance().getConfig();
    }

    private static void fetch(String url, FeedListener listener) {
        // THREAD_POOL_EXECUTOR lets several feeds download at once instead of queuing on
        // AsyncTask's serial default executor.
        new HttpRequestTask(new FeedFetcher(listener)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void onResponse(String responseBody) {
        this.listener.onFeedLoaded(responseBody);
    }
}
