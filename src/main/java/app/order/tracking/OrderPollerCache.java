/*
 * Keeps one OrderPoller per order ID for as long as the cache lives, creating each poller through
 * the factory the first time its ID is asked for.
 */
package app.order.tracking;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class OrderPollerCache {
    private final OrderPoller.OrderPollerFactory factory;
    private final Map<String, OrderPoller> pollers;

    public OrderPollerCache(OrderPoller.OrderPollerFactory factory) {
        Intrinsics.checkNotNullParameter(factory, "factory");
        this.factory = factory;
        this.pollers = new HashMap();
    }

    /**
     * Synchronized so two threads asking for the same new ID get one shared poller. Entries are
     * never removed, so the map grows with each distinct ID.
     */
    public final synchronized OrderPoller getPoller(String orderId) {
        OrderPoller orderPoller;
        Intrinsics.checkNotNullParameter(orderId, "id");


        orderPoller = this.pollers.get(orderId);
        if (orderPoller == null) {
            orderPoller = this.factory.create(orderId);
            this.pollers.put(orderId, orderPoller);
        }
        return orderPoller;
    }
}
