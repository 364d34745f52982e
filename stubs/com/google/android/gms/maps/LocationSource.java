// Stand-in for the Google Maps Android API: com.google.android.gms.maps.LocationSource (Play services are not available here).
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
