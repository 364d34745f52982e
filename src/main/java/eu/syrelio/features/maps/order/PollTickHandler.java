/*
 * The timer callback for VehiclesPoller. On each tick it ignores the Long value and pushes Unit
 * into the poller's refreshSignal, which makes the vehicle request run again.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class PollTickHandler extends Lambda implements Function1 {
    final VehiclesPoller poller;

    PollTickHandler(VehiclesPoller vehiclesPoller) {
        super(1);
        this.poller = vehiclesPoller;
    }

    public final void invoke(Long l) {
        VehiclesPoller.getRefreshSignal(poller).onNext(Unit.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Long) o);
        return Unit.INSTANCE;
    }
}
