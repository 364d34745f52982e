/*
 * A shared, stateless Function1 that AssetDataSource passes to doOnError. It logs the throwable
 * through Timber as an asset read failure and returns Unit.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import timber.log.Timber;

final class ReadErrorLogger extends Lambda implements Function1 {

    public static final ReadErrorLogger instance = new ReadErrorLogger();

    public final void logReadError(final Throwable error) {
        Timber.e(error, "Failed reading asset");
    }

    @Override
    public Object invoke(final Object object) {
        // The cast assumes only Throwables are passed, as they are from doOnError.
        logReadError((Throwable) object);
        return Unit.INSTANCE;
    }

    ReadErrorLogger() {
        super(1);
    }
}
