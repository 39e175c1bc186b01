package com.lorvozo.moviecentral.loader;

import com.lorvozo.smlib.callback.UpdateListener;

/**
 * The application listener listening on the end of the fetch.
 */
class UpdateFetchedListener implements UpdateListener {

    private final MovieCentralDataLoader dataLoader;
    
    UpdateFetchedListener(MovieCentralDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    public void onUpdateChecked(boolean updateStatus) {
        // updateStatus is ignored; loading continues the same way after any update check result.
        dataLoader.onUpdateFetched();
    }
}
