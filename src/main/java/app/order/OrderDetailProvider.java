/*
 * Builds an OrderPoller for an order ID through the factory. getOrderPoller passes it to
 * computeIfAbsent as the mapping function, so it runs only when no poller exists yet for that ID.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class OrderDetailProvider extends Lambda implements Function1 {
    final OrderPollerFactory detailFactory;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String orderId = (String) obj;
        return this.detailFactory.create(orderId);
    }

    public OrderDetailProvider(OrderPollerFactory orderPollerFactory) {
        super(1);
        this.detailFactory = orderPollerFactory;
    }
}
