package com.lorvozo.moviecentral.loader;

import com.lorvozo.smlib.callbacks.ConfigLoadListener;

class ConnectionCheckListener implements ConfigLoadListener {

    private final  MovieCentralDataLoader dataLoader;

    ConnectionCheckListener(MovieCentralDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    public void onConfigLoaded(boolean configLoaded) {
        // The update check runs whether or not the config loaded.
        dataLoader.fetchUpdates();
    }
}
