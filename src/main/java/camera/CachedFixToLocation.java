package camera;

import geo.map.LatLng2;

import app.maps.LocationUpdate;

/**
 * Returns the fix's position, for the path that does not ask permission.
 */
final class CachedFixToLocation extends dm.m_2<LatLng2> implements cm.l_2<LocationUpdate.LocationFix, LatLng2> {
    public static final CachedFixToLocation INSTANCE;
    static {
        INSTANCE = new CachedFixToLocation();
    }

    CachedFixToLocation() {
        super(1);
    }

    @Override
    public final LatLng2 g(LocationUpdate.LocationFix fix) {
        dm.l_2.f(fix, "it");
        return fix.getPosition();
    }
}
