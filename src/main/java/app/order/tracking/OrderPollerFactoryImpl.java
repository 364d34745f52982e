/*
 * Adapts OrderPollerCreator to the OrderPoller.OrderPollerFactory interface.
 */
package app.order.tracking;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class OrderPollerFactoryImpl implements OrderPoller.OrderPollerFactory {
    private final OrderPollerCreator creator;

    OrderPollerFactoryImpl(OrderPollerCreator orderPollerCreator) {
        this.creator = orderPollerCreator;
    }

    @Override
    public OrderPoller create(String orderId) {
        return this.creator.createPoller(orderId);
    }

    public static Provider<OrderPoller.OrderPollerFactory> provideFactory(OrderPollerCreator orderPollerCreator) {
        // Wraps a single implementation in an InstanceFactory, so every get on the returned
        // provider yields that same object.
        return InstanceFactory.create(new OrderPollerFactoryImpl(orderPollerCreator));
    }
}
