// Stand-in for the Google Maps Android API: com.google.android.gms.maps.model.BitmapDescriptorFactory (Play services are not available here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() { }

    /**
     * Works without any map initialisation, which the real factory needs before it will create a
     * descriptor.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) throw new NullPointerException("image must not be null");
        return new BitmapDescriptor(image);
    }
}
