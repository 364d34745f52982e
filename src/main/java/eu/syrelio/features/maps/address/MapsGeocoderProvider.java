package eu.syrelio.features.maps.address;

import android.content.Context;

import app.geocode.CachedGeocoder;

import kotlin.jvm.internal.Intrinsics;

import places.PlaceSearch;

/**
 * Stateless module that builds the place search from the maps key and geocoder.
 */
public final class MapsGeocoderProvider {
    public static final MapsGeocoderProvider instance = new MapsGeocoderProvider();

    private MapsGeocoderProvider() {
    }

    /**
     * All arguments are required and rejected when null. Construction is left to the given
     * factory.
     */
    public final PlaceSearch createGeocoder(Context context, String mapsKey, PlaceSearch.Factory factory, CachedGeocoder geoCodingService) {
        Intrinsics.f(context, "context");
        Intrinsics.f(mapsKey, "mapsKey");
        Intrinsics.f(factory, "factory");
        Intrinsics.f(geoCodingService, "geoCodingService");
        return factory.create(context, mapsKey, geoCodingService);
    }
}
