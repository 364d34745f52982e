package app.cache;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Logs a read failure and returns the unit value so it can be used as an error side effect.
 */
final class ReadErrorLogger extends m_2 implements l_2 {

    public static final ReadErrorLogger instance = new ReadErrorLogger();

    public final void logReadError(final Throwable error) {
        rn.a_2.d(error, "Failed reading asset");
    }

    @Override
    public Object g(final Object object) {
        logReadError((Throwable) object);
        return s_2.a;
    }

    ReadErrorLogger() {
        super(1);
    }
}
