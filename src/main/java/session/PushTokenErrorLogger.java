/*
 * Singleton error callback for the push-token send. Each throwable is wrapped in an
 * IllegalStateException with a fixed message and recorded as a non-fatal Crashlytics exception,
 * keeping the original throwable as its cause.
 */
package session;

import kotlin.jvm.functions.Function1;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class PushTokenErrorLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final PushTokenErrorLogger INSTANCE = new PushTokenErrorLogger();

    public final void logError(Throwable th) {
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Sending push token failed", th));
    }

    PushTokenErrorLogger() {
        super(1);
    }

    @Override
    public Unit invoke(Throwable th) {
        logError(th);
        return Unit.INSTANCE;
    }
}
