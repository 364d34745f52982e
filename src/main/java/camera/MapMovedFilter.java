package camera;

import geo.map.CameraPosition2;

/**
 * True only for camera positions of the moved kind.
 */
final class MapMovedFilter extends dm.m_2<Boolean> implements cm.l_2<CameraPosition2, Boolean> {
    public static final MapMovedFilter INSTANCE;
    static {
        INSTANCE = new MapMovedFilter();
    }

    MapMovedFilter() {
        super(1);
    }

    @Override
    public final Boolean g(CameraPosition2 it) {
        dm.l_2.f(it, "it");
        return it instanceof CameraPosition2.Moved;
    }
}
