/*
 * Shared predicate with no state that keeps only LocationUpdate.Location updates;
 * UserLocationProvider applies it to the recent location it reads after permission is requested
 * and a fix is awaited.
 */
package camera;

import app.maps.LocationUpdate;

final class CurrentFixFilter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<LocationUpdate, Boolean> {
    public static final CurrentFixFilter INSTANCE;
    static {
        INSTANCE = new CurrentFixFilter();
    }

    CurrentFixFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(LocationUpdate locationUpdate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationUpdate, "it");
        return locationUpdate instanceof LocationUpdate.Location;
    }
}
