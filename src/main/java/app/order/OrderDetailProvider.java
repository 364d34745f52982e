package app.order;

import cm.Function1;

import dm.Lambda;

/**
 * Creates a poller for an order id; used as the computeIfAbsent mapping function.
 */
public final class OrderDetailProvider extends Lambda implements Function1 {
    final OrderPollerFactory detailFactory;

    @Override // cm.Function1
    public final Object invoke(Object obj) {
        String orderId = (String) obj;
        return this.detailFactory.create(orderId);
    }

    public OrderDetailProvider(OrderPollerFactory orderPollerFactory) {
        super(1);
        this.detailFactory = orderPollerFactory;
    }
}
