/*
 * Receives the image loader's all-done signal for MovieCentralDataLoader. It first writes every
 * poster to the cache directory, then asks the loader to finish. startLoading installs it as
 * ImageLoader.listener.
 */
package com.lorvozo.moviecentral.loader;

import com.lorvozo.moviecentral.repository.MovieCentralCacheManager;
import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.model.ImageLoadListener;

/**
     * Continues loading once all images have been loaded.
     */
    class DataLoaderImageListener implements ImageLoadListener {

        private final  MovieCentralDataLoader dataLoader;

        DataLoaderImageListener(MovieCentralDataLoader dataLoader) {
            this.dataLoader = dataLoader;
        }

        /**
         * Called when all images have been loaded.
         */
        @Override
        public void onImagesLoaded() {

            // Caches poster images
            MovieCentralCacheManager.loadAllPosters(dataLoader.app);

            Logger.debug("MovieCentralDataLoader", "loading debug 222 imageLodingDone isAllPosterImagesAlreadyLoaded :" + dataLoader.allPosterImagesLoaded
                    + " !mIsDoNothingCosOfStupidDoubleInitCheck:" + !dataLoader.initGuard
                    + " !waitForUpdateDialog" +  !MovieCentralDataLoader.waitForUpdateDialog);

            // Skipped while the update dialog is pending or initGuard is set, that is, before
            // onUpdateFetched clears it or after finishing has begun. tryFinishLoading checks
            // these flags again.
            if (!MovieCentralDataLoader.waitForUpdateDialog && !dataLoader.initGuard) dataLoader.tryFinishLoading();
        }
    }
