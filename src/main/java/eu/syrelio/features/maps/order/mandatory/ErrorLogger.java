/*
 * Single shared function that logs a Throwable through Timber at error level and returns Unit, so
 * it can serve as an error callback.
 */
package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

final class ErrorLogger extends FunctionReferenceImpl implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1, timber.log.Timber.class, "e", "e(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a Throwable fails here with ClassCastException.
        logError((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void logError(Throwable e) {
        timber.log.Timber.e(e);
    }
}
