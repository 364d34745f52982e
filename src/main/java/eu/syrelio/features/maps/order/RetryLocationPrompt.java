/*
 * For a given error, waits for connectivity to change. It builds a ConnectivityObserver on the
 * activity and emits the second item of its connection-change stream, which ErrorRetryHandler uses
 * as the signal to retry.
 */
package eu.syrelio.features.maps.order;

import app.validation.ConnectivityObserver;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.features.maps.MapsActivity;

import io.reactivex.ObservableSource;

final class RetryLocationPrompt extends Lambda<ObservableSource<? extends kotlin.Unit>>
        implements Function1<Throwable, ObservableSource<? extends kotlin.Unit>> {
    final MapsActivity activity;

    RetryLocationPrompt(MapsActivity $activity) {
        super(1);
        this.activity = $activity;
    }

    @Override
    public final ObservableSource<? extends kotlin.Unit> invoke(Throwable it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // If the stream completes before a second item arrives, nothing is emitted.
        ObservableSource observable = new ConnectivityObserver(activity).connectionChanges()
                .elementAt(1L)
                .toObservable();
        return observable;
    }
}
