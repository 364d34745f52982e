package camera;

import geo.map.LatLng2;

import app.maps.LocationUpdate;

/**
 * Returns the fix's position, for the permission path.
 */
final class CurrentFixToLocation extends dm.m_2<LatLng2> implements cm.l_2<LocationUpdate.LocationFix, LatLng2> {
    public static final CurrentFixToLocation INSTANCE;

    CurrentFixToLocation() {
        super(1);
    }

    @Override
    public final LatLng2 g(LocationUpdate.LocationFix locationFix) {
        dm.l_2.f(locationFix, "it");
        return locationFix.getPosition();
    }

    static {
        INSTANCE = new CurrentFixToLocation();
    }
}
