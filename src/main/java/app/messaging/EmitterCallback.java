/*
 * Adapts a Kotlin one-argument function to an RxJava Maybe emitter, so invoking it with a value
 * completes the Maybe with that value.
 */
package app.messaging;

import io.reactivex.MaybeEmitter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class EmitterCallback extends Lambda implements Function1 {
    final MaybeEmitter emitter;

    EmitterCallback(MaybeEmitter emitter) {
        super(1);
        this.emitter = emitter;
    }

    public final void onSuccess(Object it) {
        emitter.onSuccess(it);
    }

    @Override
    public Object invoke(Object p0) {
        onSuccess(p0);
        return Unit.INSTANCE;
    }
}
