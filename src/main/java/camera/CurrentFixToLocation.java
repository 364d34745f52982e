/*
 * Shared function with no state that returns the position of a LocationUpdate.Location; it is used
 * on the path that first requests permission and waits for a fix, after the caller narrows updates
 * to Location.
 */
package camera;

import geo.map.LatLng2;

import app.maps.LocationUpdate;

final class CurrentFixToLocation extends kotlin.jvm.internal.Lambda<LatLng2> implements kotlin.jvm.functions.Function1<LocationUpdate.Location, LatLng2> {
    public static final CurrentFixToLocation INSTANCE;

    CurrentFixToLocation() {
        super(1);
    }

    @Override
    public final LatLng2 invoke(LocationUpdate.Location locationFix) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationFix, "it");
        return locationFix.getPosition();
    }

    static {
        INSTANCE = new CurrentFixToLocation();
    }
}
