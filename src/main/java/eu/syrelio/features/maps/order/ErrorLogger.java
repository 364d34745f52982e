/*
 * A singleton Kotlin function that records each throwable it receives with Crashlytics and returns
 * Unit. VehiclesPoller uses it as the error handler of its refresh timer.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable th) {
        FirebaseCrashlytics.getInstance().recordException(th);
    }

    @Override
    public Object invoke(Object o) {
        // This is the generic entry point; an argument that is not a Throwable fails the cast with
        // ClassCastException.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }
}
