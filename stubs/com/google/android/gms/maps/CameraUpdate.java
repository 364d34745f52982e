// Stand-in for the Google Maps Android API: com.google.android.gms.maps.CameraUpdate (Play services are not available here).
// A change of the camera, worked out against the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(GoogleMap map);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(GoogleMap map) {
        return change.apply(map);
    }
}
