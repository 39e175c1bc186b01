package com.lorvozo.moviecentral.loader;

import com.lorvozo.smlib.callbacks.ConfigLoadListener;

class ConnectionCheckListener implements ConfigLoadListener {

    private final  MovieCentralDataLoader dataLoader;

    ConnectionCheckListener(MovieCentralDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    public void onConfigLoaded(boolean connectionStatus) {
        // The update check runs whatever connectionStatus the config load reports.
        dataLoader.fetchUpdates();
    }
}
