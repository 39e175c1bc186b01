package com.lorvozo.moviecentral.loader;

import com.lorvozo.smlib.callbacks.ConfigLoadListener;
import com.lorvozo.smlib.model.loading.BaseDataLoader;

class ConnectionCheckListener implements ConfigLoadListener {

    private final  MovieCentralDataLoader dataLoader;

    ConnectionCheckListener(MovieCentralDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    public void onConfigLoaded(boolean connectionStatus) {
        // Without a config from the service the start fails with the config error.
        if (connectionStatus) {
            dataLoader.fetchUpdates();
        } else {
            dataLoader.onLoadFailed(BaseDataLoader.CONFIG_ERROR);
        }
    }
}
