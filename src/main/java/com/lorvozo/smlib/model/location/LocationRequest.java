/*
 * Global flag telling whether a location permission or settings request is still open.
 */
package com.lorvozo.smlib.model.location;

/**
 * Whether a location permission or settings request is still waiting for the user.
 */
public class LocationRequest {
    /**
     * Static, so it is shared across the whole process.
     */
    public static boolean pending;
}
