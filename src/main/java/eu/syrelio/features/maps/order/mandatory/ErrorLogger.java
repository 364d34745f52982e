package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

/**
 * Error handler for slot loading that only logs the throwable; the picker state is left as it was.
 */
final class ErrorLogger extends j_2 implements l_2 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1, rn.a_2.class, "e", "e(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object g(Object o) {
        logError((Throwable) o);
        return s_2.a;
    }

    public final void logError(Throwable e) {
        rn.a_2.c(e);
    }
}
