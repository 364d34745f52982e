/*
 * The repeatWhen handler for VehiclesPoller's request. It ignores the completion stream it is
 * given and returns the poller's refreshSignal, so repeats are driven by that subject rather than
 * by completion.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

final class VehiclesRefreshMapper extends Lambda<ObservableSource<?>> implements Function1<Observable<Object>, ObservableSource<?>> {
    final VehiclesPoller poller;

    VehiclesRefreshMapper(VehiclesPoller vehiclesPoller) {
        super(1);
        this.poller = vehiclesPoller;
    }

    @Override
    public final ObservableSource<?> invoke(Observable<Object> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return VehiclesPoller.getRefreshSignal(poller);
    }
}
