/*
 * Callback that hands back a location, or null, instead of a LocationState verdict.
 */
package com.lorvozo.smlib.model;

import android.location.Location;

/**
 * Receives the raw location (possibly null) in place of a country check.
 */
public interface LocationCallback {
    void onLocationResult(Location location);
}
