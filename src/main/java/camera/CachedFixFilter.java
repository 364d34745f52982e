/*
 * Shared predicate with no state that keeps a location update only when it is a
 * LocationUpdate.Location; UserLocationProvider uses it to read a cached fix without asking for
 * permission.
 */
package camera;

import app.maps.LocationUpdate;

final class CachedFixFilter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<LocationUpdate, Boolean> {
    public static final CachedFixFilter INSTANCE;
    static {
        INSTANCE = new CachedFixFilter();
    }

    CachedFixFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(LocationUpdate update) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(update, "it");
        return update instanceof LocationUpdate.Location;
    }
}
