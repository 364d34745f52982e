package camera;

import app.maps.LocationUpdate;

/**
 * Lets through only location updates that are fixes.
 */
final class CachedFixFilter extends dm.m_2<Boolean> implements cm.l_2<LocationUpdate, Boolean> {
    public static final CachedFixFilter INSTANCE;
    static {
        INSTANCE = new CachedFixFilter();
    }

    CachedFixFilter() {
        super(1);
    }

    @Override
    public final Boolean g(LocationUpdate update) {
        dm.l_2.f(update, "it");
        return update instanceof LocationUpdate.LocationFix;
    }
}
