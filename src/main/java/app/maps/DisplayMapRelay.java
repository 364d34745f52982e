package app.maps;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import app.map.DisplayMap;

/**
 * Exposes a cached map Single before its source exists; the first map passed in via subscribe is
 * replayed to all subscribers.
 */
public final class DisplayMapRelay {
    private SingleEmitter<DisplayMap> emitter;
    private final Single<? extends DisplayMap> displayMap;

    public DisplayMapRelay() {
        Single<DisplayMap> single = Single.<DisplayMap>create(emitter -> this.emitter = emitter)
                .cache();
        displayMap = single;
    }

    public final void subscribe(Single<? extends DisplayMap> src) {
        // Assumes getDisplayMap() was subscribed first, since emitter is only set on that
        // subscription; later successes are ignored by the emitter.
        src.subscribe(map -> emitter.onSuccess(map));
    }

    public final Single<? extends DisplayMap> getDisplayMap() {
        return displayMap;
    }
}
