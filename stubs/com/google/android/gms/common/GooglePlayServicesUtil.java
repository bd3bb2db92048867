/* Stand-in for Google Play services' GooglePlayServicesUtil: always reports SUCCESS, since
   the map stand-in is always present. */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
