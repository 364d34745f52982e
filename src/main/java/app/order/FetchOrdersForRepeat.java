/*
 * Turns a cached order Resource into the repeat timer by calling the repository's private
 * scheduleRepeatFor through its static access helper. RepeatOnTrigger switch-maps cache values
 * through this function, so each newer value replaces the timer from the previous one. The untyped
 * invoke casts its argument to Resource and forwards it to the typed overload.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Order;

import io.reactivex.ObservableSource;

import java.util.List;

import app.resource.Resource;

final class FetchOrdersForRepeat extends Lambda implements Function1 {
    final ActiveOrdersRepository repository;

    FetchOrdersForRepeat(ActiveOrdersRepository activeOrdersRepository) {
        super(1);
        this.repository = activeOrdersRepository;
    }

    public final ObservableSource<? extends Long> invoke(Resource<List<Order>> orders) {
        return ActiveOrdersRepository.access$scheduleRepeatFor(this.repository, orders);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return invoke((Resource) obj);
    }
}
