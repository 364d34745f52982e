// Stand-in for Google Play services location: com.google.android.gms.location.LocationCallback (Play services are
// not available here).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
