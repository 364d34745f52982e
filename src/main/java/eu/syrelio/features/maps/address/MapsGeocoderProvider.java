/*
 * Creates the place search object from a context, a key and the geocoder by delegating to the
 * given PlaceSearch.Factory. The provider keeps no state and is used through its single instance.
 */
package eu.syrelio.features.maps.address;

import android.content.Context;

import app.geocode.CachedGeocoder;

import kotlin.jvm.internal.Intrinsics;

import places.PlaceSearch;

public final class MapsGeocoderProvider {
    public static final MapsGeocoderProvider instance = new MapsGeocoderProvider();

    private MapsGeocoderProvider() {
    }

    public final PlaceSearch createGeocoder(Context context, String mapsKey, PlaceSearch.Factory factory, CachedGeocoder geoCodingService) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mapsKey, "mapsKey");
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(geoCodingService, "geoCodingService");
        // Each call creates a new object through the factory; nothing is cached here.
        return factory.create(context, mapsKey, geoCodingService);
    }
}
