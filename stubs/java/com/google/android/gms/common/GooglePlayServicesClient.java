// Stand-in for Play services' client callbacks (com.google.android.gms.common), an API no registry serves any more.
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * The callbacks of a Play services client.
 */
public interface GooglePlayServicesClient {
    /** Told when the client has connected or disconnected. */
    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    /** Told when a connection attempt fails. */
    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
