/*
 * Maps each refresh signal to 0L so it can be merged with the Long items of Observable.timer. The
 * value itself is ignored, since any item triggers the next fetch.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class ZeroDelay extends Lambda<Long> implements Function1<Unit, Long> {

    public static final ZeroDelay INSTANCE = new ZeroDelay();

    ZeroDelay() {
        super(1);
    }

    @Override
    public final Long invoke(Unit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return 0L;
    }
}
