// Stand-in for Play services' location request (com.google.android.gms.location), an API no registry serves any more.
package com.google.android.gms.location;

/**
 * The accuracy and number of updates wanted.
 */
public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    public int numUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Any count is accepted here, whereas Play services' version throws IllegalArgumentException
     * for zero or less.
     */
    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
