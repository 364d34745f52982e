/*
 * Shared Function1 that records the given Throwable with Firebase Crashlytics and returns Unit.
 * ActiveOrdersRepository.update uses it as the error callback, so a failed update is reported
 * rather than thrown.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ErrorReporter extends Lambda implements Function1 {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    ErrorReporter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        logError((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void logError(Throwable it) {
        FirebaseCrashlytics.getInstance().recordException(it);
    }
}
