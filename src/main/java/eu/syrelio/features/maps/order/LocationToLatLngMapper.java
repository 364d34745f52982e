/*
 * Converts an Android location fix into a pair of its coordinates and its accuracy radius, the
 * position form that PositionGeocoder and the branding default share.
 */
package eu.syrelio.features.maps.order;

import android.location.Location;

import kotlin.jvm.internal.Lambda;

import geo.map.LatLng2;

import kotlin.Pair;

final class LocationToLatLngMapper extends Lambda<Pair<? extends LatLng2, ? extends Float>>
        implements kotlin.jvm.functions.Function1<Location, Pair<? extends LatLng2, ? extends Float>> {
    public static final LocationToLatLngMapper INSTANCE = new LocationToLatLngMapper();

    LocationToLatLngMapper() {
        super(1);
    }

    @Override
    public final Pair<LatLng2, Float> invoke(Location it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // The accuracy is boxed into the pair's second slot; the default position puts -1 there
        // instead.
        return kotlin.TuplesKt.to(
                new LatLng2(it.getLatitude(), it.getLongitude()),
                it.getAccuracy()
        );
    }
}
