// Stand-in for Google Play services location: com.google.android.gms.location.LocationServices (Play services are
// not available here).
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() { }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
