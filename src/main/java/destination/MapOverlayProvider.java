/*
 * Dagger factory for MapOverlayDelegate. The factory itself is a lazily created singleton, while
 * get and create return a new, unscoped delegate on every call.
 */
package destination;

import dagger.internal.Factory;

public final class MapOverlayProvider implements Factory<MapOverlayDelegate> {
    private static final class InstanceHolder {
        private static final MapOverlayProvider INSTANCE = new MapOverlayProvider();
    }

    public static MapOverlayProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static MapOverlayDelegate create() {
        return new MapOverlayDelegate();
    }

    @Override
    public MapOverlayDelegate get() {
        return create();
    }
}
