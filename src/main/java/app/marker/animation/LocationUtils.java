/*
 * Converts a LatLng2 into an Android Location with an empty provider name, setting only latitude
 * and longitude; the private constructor leaves INSTANCE as the sole object.
 */
package app.marker.animation;

import android.location.Location;

import geo.map.LatLng2;

public final class LocationUtils {
    public static final LocationUtils INSTANCE = new LocationUtils();

    public static final Location toLocation(LatLng2 latLng) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(latLng, "latLng");
        Location location = new Location("");
        location.setLatitude(latLng.getLat());
        location.setLongitude(latLng.getLng());
        return location;
    }

    private LocationUtils() {}
}
