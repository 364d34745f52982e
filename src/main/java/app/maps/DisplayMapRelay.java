package app.maps;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import app.map.MapView;

/**
 * Exposes a cached map Single before its source exists; the first map passed in via subscribe is
 * replayed to all subscribers.
 */
public final class DisplayMapRelay {
    private SingleEmitter<MapView> emitter;
    private final Single<? extends MapView> displayMap;

    public DisplayMapRelay() {
        Single<MapView> single = Single.<MapView>create(emitter -> this.emitter = emitter)
                .cache();
        single.subscribe();
        displayMap = single;
    }

    public final void subscribe(Single<? extends MapView> src) {
        // The emitter is set by the subscription made in the constructor; later successes are
        // ignored by the emitter.
        src.subscribe(map -> emitter.onSuccess(map));
    }

    public final Single<? extends MapView> getDisplayMap() {
        return displayMap;
    }
}
