// Stand-in for the Google Maps Android API: com.google.android.gms.maps.model.BitmapDescriptor (Play services are not available here).
// The image of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap bitmap() {
        return bitmap;
    }
}
