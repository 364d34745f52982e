/*
 * Singleton Kotlin one-argument function that logs a Throwable through Timber and returns Unit,
 * which lets it serve as an error callback.
 */
package app.core;

import kotlin.Unit;
import timber.log.Timber;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    public final void log(Throwable error) {
        Timber.e(error);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Throwable, or the cast throws.
        log((Throwable) o);
        return Unit.INSTANCE;
    }
}
