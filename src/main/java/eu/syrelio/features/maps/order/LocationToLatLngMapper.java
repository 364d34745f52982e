package eu.syrelio.features.maps.order;

import android.location.Location;

import kotlin.jvm.internal.Lambda;

import geo.map.LatLng2;

import kotlin.Pair;

/**
 * Keeps only latitude, longitude and accuracy from a Location, so that downstream code can
 * classify the geocoded address by fix quality.
 */
final class LocationToLatLngMapper extends m_2<l_2<? extends LatLng2, ? extends Float>>
        implements cm.l_2<Location, l_2<? extends LatLng2, ? extends Float>> {
    public static final LocationToLatLngMapper INSTANCE = new LocationToLatLngMapper();

    LocationToLatLngMapper() {
        super(1);
    }

    @Override
    public final l_2<LatLng2, Float> g(Location it) {
        dm.l_2.f(it, "it");
        return rl.q_2.a(
                new LatLng2(it.getLatitude(), it.getLongitude()),
                it.getAccuracy()
        );
    }
}
