/*
 * Dagger factory that produces OrderPollerCache instances from a provided
 * OrderPoller.OrderPollerFactory.
 */
package app.order.tracking;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderPollerCacheFactory implements Factory<OrderPollerCache> {
    private final Provider<OrderPoller.OrderPollerFactory> factoryProvider;

    public OrderPollerCacheFactory(Provider<OrderPoller.OrderPollerFactory> provider) {
        this.factoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public OrderPollerCache get() {
        // Every get builds a new cache with an empty poller map. Pollers are shared only among
        // callers that hold the same cache instance.
        OrderPollerCache orderPollerCache = new OrderPollerCache(this.factoryProvider.get());
        return orderPollerCache;
    }

    public static OrderPollerCacheFactory create(Provider<OrderPoller.OrderPollerFactory> provider) {
        return new OrderPollerCacheFactory(provider);
    }

    /**
     * Static form for callers that already have the factory itself.
     */
    public static OrderPollerCache newInstance(OrderPoller.OrderPollerFactory factory) {
        OrderPollerCache orderPollerCache = new OrderPollerCache(factory);
        return orderPollerCache;
    }
}
