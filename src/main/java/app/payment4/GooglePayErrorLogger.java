/*
 * Stateless singleton used as the error callback of the Google Pay setup subscription. It logs a
 * fixed error message, and the throwable's content is not logged.
 */
package app.payment4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.logging.Logger;

final class GooglePayErrorLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {
    /**
     * One shared instance serves every subscription, since the class holds no state.
     */
    public static final GooglePayErrorLogger INSTANCE = new GooglePayErrorLogger();

    GooglePayErrorLogger() {
        super(1);
    }

    @Override
    public Unit invoke(Throwable th) {
        logFailure(th);
        return Unit.INSTANCE;
    }

    public final void logFailure(Throwable th) {
        Logger.error("Failed introducing Google Pay");
    }
}
