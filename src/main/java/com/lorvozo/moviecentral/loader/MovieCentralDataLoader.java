/*
 * Runs start-up loading as a chain of listeners. checkConnectivity loads the config if the network
 * is up; ConnectionCheckListener then calls fetchUpdates, and UpdateFetchedListener calls
 * onUpdateFetched, which initializes the app and starts the feed and poster loads. Finishing is
 * tried from two places, the end of onUpdateFetched and DataLoaderImageListener, and
 * tryFinishLoading lets it through only when every flag allows.
 */
package com.lorvozo.moviecentral.loader;

import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.analytics.Utils;
import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.model.ImageLoader;
import com.lorvozo.smlib.model.PosterItem;
import com.lorvozo.smlib.model.loading.BaseDataLoader;

public class MovieCentralDataLoader extends BaseDataLoader {

    boolean allPosterImagesLoaded;
    boolean initGuard;


    public MovieCentralDataLoader(AppContext app) {
        super(app);
        // Set from construction so the image listener cannot finish loading before onUpdateFetched
        // clears it.
        initGuard = true;
        allPosterImagesLoaded = false;
    }

    @Override
    protected synchronized void checkConnectivity() {
        if (Utils.isNetworkAvailable(app)) {
            app.getConfig().load(new ConnectionCheckListener(this));
        } else {
            Logger.info("MovieCentralDataLoader", "No Connectivity");
            // With no network the config is never loaded, and the load is reported as failed with
            // code 0.
            onLoadFailed(0);
        }
    }

    protected void fetchUpdates() {
        app.getUpdateChecker().checkForUpdate(new UpdateFetchedListener(this));
    }

    protected void onUpdateFetched() {
        AppContext.getInstance().initialize();

        initGuard = false;
        // blockOnLocation is set true here, so tryFinishLoading does nothing until it turns false.
        blockOnLocation = true;
        progressState.setComplete(true);

        initializeSession();
        initializeContent();
        startLoading();

        Logger.debug("MovieCentralDataLoader", "loading debug 111 end of onUpdateFetched isAllPosterImagesAlreadyLoaded :" + allPosterImagesLoaded);
        // Finishes from here when startLoading found a poster source already set, as happens when
        // startLoading runs a second time.
        if (allPosterImagesLoaded) tryFinishLoading();
    }

    @Override
    protected void prepareLoading() {};

    @Override
    protected void startLoading() {

        // Read before the next line assigns posterSource, so it is true only when an earlier call
        // already set one.
        this.allPosterImagesLoaded = (PosterItem.posterSource != null);

        PosterItem.posterSource = app.getPosterSource();

        // Poster images report back here once they are all loaded.
        ImageLoader.listener = new DataLoaderImageListener(this);


        MovieCentralCacheManager.getInstance().notifyLoaded();

        MovieCentralCacheManager.getInstance().refreshMovieFeed();
        MovieCentralCacheManager.getInstance().refreshSeriesFeed();
        MovieCentralCacheManager.getInstance().refreshEpisodeFeed();
        MovieCentralCacheManager.getInstance().loadWatchNowMovies(app);
        MovieCentralCacheManager.getInstance().loadWatchNowSeries(app);

    }

    @Override
    public void tryFinishLoading() {
        Logger.debug("MovieCentralDataLoader", "loading debug !mBlockOnLocation: " + !blockOnLocation
                + "isLoginAndAuzCheckFinished(): " + isLoginAndAuzCheckFinished()
                + " !waitForUpdateDialog" +  !waitForUpdateDialog
                + " !mIsDoNothingCosOfStupidDoubleInitCheck:" + !initGuard);

        if (!waitForUpdateDialog
                && !blockOnLocation
                && !initGuard
                && super.isLoginAndAuzCheckFinished()) {
            // Set before finishLoading so that later calls from either path do nothing. Finishing
            // happens at most once each time initGuard is cleared.
            initGuard = true;
            super.finishLoading();
        }
    };
}
