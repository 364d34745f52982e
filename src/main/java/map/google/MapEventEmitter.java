/*
 * Kotlin function wrapper around an RxJava emitter: each invocation forwards its argument as one
 * onNext value and returns Unit, so a listener expecting a Function1 can push events straight into
 * an observable.
 */
package map.google;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;

public final class MapEventEmitter extends Lambda<Unit> implements Function1<Object, Unit> {
    final ObservableEmitter<Object> emitter;

    public MapEventEmitter(ObservableEmitter<Object> observableEmitter) {
        super(1);
        this.emitter = observableEmitter;
    }

    public final void emit(Object obj) {
        this.emitter.onNext(obj);
    }

    @Override
    public Unit invoke(Object obj) {
        emit(obj);
        return Unit.INSTANCE;
    }
}
