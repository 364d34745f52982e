package app.payment4;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.BiFunction;

/**
 * Keeps the first value and only waits for the ready-to-pay signal.
 */
public final class ReadyToPayCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
    @Override
    public final R apply(T1 t1, T2 t2) {
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        return (R) t1;
    }
}
