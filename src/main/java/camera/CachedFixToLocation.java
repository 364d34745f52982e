/*
 * Shared function with no state that returns the position of a LocationUpdate.Location; it runs
 * after CachedFixFilter has narrowed updates to that type, on the path that reads a cached fix
 * without asking for permission.
 */
package camera;

import geo.map.LatLng2;

import app.maps.LocationUpdate;

final class CachedFixToLocation extends kotlin.jvm.internal.Lambda<LatLng2> implements kotlin.jvm.functions.Function1<LocationUpdate.Location, LatLng2> {
    public static final CachedFixToLocation INSTANCE;
    static {
        INSTANCE = new CachedFixToLocation();
    }

    CachedFixToLocation() {
        super(1);
    }

    @Override
    public final LatLng2 invoke(LocationUpdate.Location fix) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fix, "it");
        return fix.getPosition();
    }
}
