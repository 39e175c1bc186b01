/*
 * Gives the location API a listener it can register for updates while every callback is ignored.
 */
package com.lorvozo.smlib.analytics;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location listener that only keeps the provider's updates flowing; it does nothing with them.
 */
public class NoOpLocationListener implements LocationListener {

    /**
     * Each received location is discarded; nothing in this class reads it.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
