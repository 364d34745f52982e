package app.order;

import runtime.Intrinsics;
import runtime.Lambda;

import functions.Function1;

import lang.Unit;

/**
 * Maps a refresh signal to a zero value so it can merge with the delay timer.
 */
final class ZeroDelay extends Lambda<Long> implements Function1<Unit, Long> {

    public static final ZeroDelay INSTANCE = new ZeroDelay();

    ZeroDelay() {
        super(1);
    }

    @Override
    public final Long invoke(Unit it) {
        Intrinsics.f(it, "it");
        return 0L;
    }
}
