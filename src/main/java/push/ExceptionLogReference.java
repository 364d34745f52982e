/*
 * Wraps a Logger as a one-argument function so an Rx error callback can report failures: invoke
 * casts its argument to Throwable, passes it to the logger's error method and returns Unit.
 */
package push;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import kotlin.Unit;

final class ExceptionLogReference extends FunctionReferenceImpl implements Function1 {
    ExceptionLogReference(Object obj) {
        super(1, obj, Logger.class, "logException", "logException(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        logError((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void logError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "p0");

        ((Logger) this.receiver).error(th);
    }
}
