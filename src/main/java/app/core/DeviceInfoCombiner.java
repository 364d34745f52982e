/*
 * RxJava BiFunction that pairs two strings into a DeviceInfo.
 */
package app.core;

import eu.syrelio.api.model.signup.DeviceInfo;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
    @Override
    public final R apply(T1 t1, T2 t2) {
        // Null inputs throw here, and non-String inputs throw ClassCastException at the casts.
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        return (R) new DeviceInfo((String) t1, (String) t2);
    }
}
