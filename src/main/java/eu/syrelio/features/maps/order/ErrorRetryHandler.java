/*
 * Retry policy for StartAddressResolver's retryWhen: every error from the start-address stream
 * becomes a wait for a connectivity change, and each item that wait emits resubscribes the
 * upstream.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.features.maps.MapsActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

final class ErrorRetryHandler extends Lambda<ObservableSource<?>> implements Function1<Observable<Throwable>, ObservableSource<?>> {
    final MapsActivity activity;

    ErrorRetryHandler(MapsActivity $activity) {
        super(1);
        this.activity = $activity;
    }

    private static final ObservableSource toObservableSource(Function1 function, Object object) {
        return (ObservableSource) function.invoke(object);
    }

    @Override
    public final ObservableSource<?> invoke(Observable<Throwable> errors) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errors, "errors");
        Function1 retryPrompt = new RetryLocationPrompt(activity);
        // flatMap gives each incoming error its own RetryLocationPrompt wait, so several errors
        // can each lead to a resubscription.
        Observable observable = errors.flatMap(o -> toObservableSource(retryPrompt, o));
        return observable;
    }
}
