// Stand-in for Play services' location listener (com.google.android.gms.location), an API no registry serves any more.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Told of a new location.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
