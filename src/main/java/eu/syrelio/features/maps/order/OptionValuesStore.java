/*
 * Keeps one merged map of order option values, keyed by string, and publishes each new state.
 * setOption and setOptions push partial updates into a relay, and a scan folds each update onto
 * the current map. In that fold a null value deletes its key. clear restarts the fold from an
 * empty map. The stream is shared and replayed, so a late subscriber gets the latest map at once.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.OptionValue;

import com.jakewharton.rxrelay2.Relay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.collections.MapsKt;

public final class OptionValuesStore {
    /**
     * Each emission drops the map built so far. The constructor starts the stream with one event,
     * so the first fold begins on subscription.
     */
    private final Relay<Unit> clearRelay;
    /**
     * Carries partial updates and holds none of them. Updates pushed before anything first
     * subscribes to getOptionValues are lost, because the fold is not yet listening.
     */
    private final Relay<Map<String, OptionValue>> optionsRelay;
    private final Observable<Map<String, OptionValue>> optionValues;

    public OptionValuesStore() {
        PublishRelay<Unit> clearDataRelay = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(clearDataRelay, "create()");
        this.clearRelay = clearDataRelay;
        PublishRelay<Map<String, OptionValue>> optionsRelay = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(optionsRelay, "create()");
        this.optionsRelay = optionsRelay;
        Observable<Unit> clearEvents = this.clearRelay.startWith(Unit.INSTANCE);
        // Each clear event restarts the accumulation from an empty map
        Observable<Map<String, OptionValue>> optionValues = clearEvents.switchMap(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return loadOptions(this.optionsRelay);
        }).replay(1).autoConnect();
        Intrinsics.checkNotNullExpressionValue(optionValues, "clearDataRelay.startWith\u2026           .autoConnect()");
        this.optionValues = optionValues;
    }

    private final Observable<Map<String, OptionValue>> loadOptions(Relay<Map<String, OptionValue>> relay) {
        Callable<Map<String, OptionValue>> emptyOptions = () -> MapsKt.emptyMap();
        // scanWith emits the empty seed first, so every start or restart shows an empty map before
        // any update. Example: setOption("a", x), then setOption("b", y), then setOption("a",
        // null) yields {}, {a=x}, {a=x, b=y}, {b=y}.
        return relay.scanWith(emptyOptions, (values, options) -> {
            Intrinsics.checkNotNullParameter(values, "values");
            Intrinsics.checkNotNullParameter(options, "options");
            return merge(values, options);
        });
    }

    private final Map<String, OptionValue> merge(Map<String, ? extends OptionValue> current, Map<String, ? extends OptionValue> updates) {
        // Copies current, so a map that was already emitted is never changed. Updates are then
        // applied in entry order, and keys absent from updates keep their values.
        Map merged = MapsKt.toMutableMap(current);
        for (Map.Entry<String, ? extends OptionValue> entry : updates.entrySet()) {
            String key = entry.getKey();
            OptionValue value = entry.getValue();
            // A null value removes the option
            if (value == null) {
                merged.remove(key);
            } else {
                merged.put(key, value);
            }
        }
        return merged;
    }

    public final void clear() {
        this.clearRelay.accept(Unit.INSTANCE);
    }

    public final Observable<Map<String, OptionValue>> getOptionValues() {
        return this.optionValues;
    }

    /**
     * A null value removes key from the stored map.
     */
    public final void setOption(String key, @Nullable OptionValue value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Map singletonMap = Collections.singletonMap(key, value);
        Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(key, value)");
        setOptions(singletonMap);
    }

    /**
     * Entries are merged into the stored map, not put in place of it. The whole map is one update,
     * so it produces a single new state.
     */
    public final void setOptions(Map<String, ? extends OptionValue> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.optionsRelay.accept((Map<String, OptionValue>) values);
    }
}
