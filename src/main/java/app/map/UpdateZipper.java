/*
 * combineLatest function that packs the latest MapUpdate and MapView into a Pair, in that order.
 * Whatever its generic types, it casts t1 to MapUpdate and t2 to MapView.
 */
package app.map;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateZipper<T1, T2, R> implements BiFunction<T1, T2, R>
{
    @Override
    public final R apply(final T1 t1, final T2 t2) {
        Intrinsics.checkParameterIsNotNull((Object)t1, "t1");
        Intrinsics.checkParameterIsNotNull((Object)t2, "t2");
        final MapView mapView = (MapView)t2;
        final MapUpdate update = (MapUpdate)t1;
        return (R)new Pair<>(update, mapView);
    }
}
