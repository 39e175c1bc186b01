/*
 * The cache posts this after its loads; it reads the cache's listener and listeners fields
 * directly, and the single featured listener is always told before the pages.
 */
package com.lorvozo.moviecentral.repository;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs on the main thread after a load: starts the featured list load the first time, then tells
 * the featured listener and every featured page.
 */
class LoadedNotifier implements Runnable {

    private final MovieCentralCacheManager manager;

    LoadedNotifier(MovieCentralCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.loadFeatured();
        if (this.manager.listener != null) {
            this.manager.listener.onDataRefreshed();
        }
        // A copy is iterated, so a page that registers or unregisters during onFeaturedChanged
        // cannot cause a ConcurrentModificationException.
        for (Iterator i = new ArrayList(this.manager.listeners).iterator(); i.hasNext(); ) {
            ((ItemChangeListener) i.next()).onFeaturedChanged();
        }
    }
}
