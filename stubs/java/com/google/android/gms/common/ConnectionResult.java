// Stand-in for Play services' ConnectionResult (com.google.android.gms.common), an API no registry serves any more.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * The outcome of a connection attempt. The stand-in client never fails, so no result has a
 * resolution.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;

    public boolean hasResolution() {
        return false;
    }

    /**
     * This always throws here. Play services' version returns without doing anything when the
     * result has no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution");
    }
}
