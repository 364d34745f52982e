package camera;

import app.maps.LocationUpdate;

/**
 * Lets through only location updates that are fixes, for the permission path.
 */
final class CurrentFixFilter extends dm.m_2<Boolean> implements cm.l_2<LocationUpdate, Boolean> {
    public static final CurrentFixFilter INSTANCE;
    static {
        INSTANCE = new CurrentFixFilter();
    }

    CurrentFixFilter() {
        super(1);
    }

    @Override
    public final Boolean g(LocationUpdate locationUpdate) {
        dm.l_2.f(locationUpdate, "it");
        return locationUpdate instanceof LocationUpdate.LocationFix;
    }
}
