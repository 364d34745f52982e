/*
 * Dagger factory for OverlayStatusTracker: create returns one shared factory held in a lazily
 * loaded holder class, while get and newInstance build a new tracker on each call.
 */
package app.maps;

import dagger.internal.Factory;

public final class OverlayStatusTrackerFactory implements Factory<OverlayStatusTracker> {

    public static OverlayStatusTrackerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OverlayStatusTracker newInstance() {
        return new OverlayStatusTracker();
    }

    @Override
    public OverlayStatusTracker get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final OverlayStatusTrackerFactory INSTANCE = new OverlayStatusTrackerFactory();
    }
}
