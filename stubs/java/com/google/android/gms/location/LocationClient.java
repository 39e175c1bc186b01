// Stand-in for Play services' LocationClient (com.google.android.gms.location), an API no registry serves any more.
// The location comes from Android's LocationManager, which the host provides.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * connect() reports onConnected on the main thread; getLastLocation() gives the newest last-known
 * location of the network, gps and passive providers; requestLocationUpdates() hands the network
 * and gps providers' new locations to the listener on the main thread until disconnect().
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final String[] PROVIDERS = {
            LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER };

    private final Context context;
    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
    private boolean connected;
    private LocationListener listener;
    private final android.location.LocationListener updates = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (LocationClient.this.listener != null) {
                LocationClient.this.listener.onLocationChanged(location);
            }
        }
    };

    /**
     * failedListener is never stored or called, whereas Play services' client reports failed
     * connections to it.
     */
    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
            GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocationClient.this.connected = true;
                LocationClient.this.callbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        this.connected = false;
        if (this.listener != null) {
            this.listener = null;
            ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this.updates);
        }
    }

    /**
     * The request is ignored, so its priority and numUpdates change nothing. Play services honours
     * both and ends the updates after numUpdates of them.
     */
    public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
        LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
        for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
            try {
                manager.requestLocationUpdates(provider, 0, 0f, this.updates, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // a provider the device lacks, or no location permission
                Log.w(TAG, "no location updates from " + provider + ": " + e);
            }
        }
    }

    public boolean isConnected() {
        return this.connected;
    }

    public Location getLastLocation() {
        LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (RuntimeException e) {
                // a provider the device lacks, or no location permission
                Log.w(TAG, "no last location from " + provider + ": " + e);
            }
        }
        return newest;
    }
}
