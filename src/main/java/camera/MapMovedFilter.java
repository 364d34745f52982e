/*
 * Shared predicate with no state that is true only for CameraPosition2.Moved; keepCentered uses
 * its first match after the replayed position to end centering with a "Map Moved" error.
 */
package camera;

import geo.map.CameraPosition2;

final class MapMovedFilter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<CameraPosition2, Boolean> {
    public static final MapMovedFilter INSTANCE;
    static {
        INSTANCE = new MapMovedFilter();
    }

    MapMovedFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(CameraPosition2 it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return it instanceof CameraPosition2.Moved;
    }
}
