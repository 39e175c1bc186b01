/*
 * Runnable that carries one location to LocationHandler.updateGeoLocation, so that call runs on
 * whatever thread executes it.
 */
package com.lorvozo.smlib.model;

import android.location.Location;

/**
 * Background job that geocodes one location for the LocationHandler.
 */
class GeocodeTask implements Runnable {

    private final LocationHandler locationHandler;
    private final Location location;

    GeocodeTask(LocationHandler locationHandler, Location location) {
        this.locationHandler = locationHandler;
        this.location = location;
    }

    @Override
    public void run() {
        this.locationHandler.updateGeoLocation(this.location);
    }
}
