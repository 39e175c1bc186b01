// Stand-in for Play services' availability check (com.google.android.gms.common), an API no registry serves any more.
package com.google.android.gms.common;

import android.content.Context;

/**
 * The stand-in services are always present.
 */
public class GooglePlayServicesUtil {
    /**
     * The context is ignored. The real check looks at the installed Play services package and can
     * return other codes.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
