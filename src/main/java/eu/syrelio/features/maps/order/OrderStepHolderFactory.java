/*
 * Dagger factory whose get creates a new OrderStepHolder on every call. The factory itself is one
 * shared instance, created lazily through the nested holder class on the first getInstance call.
 */
package eu.syrelio.features.maps.order;

import dagger.internal.Factory;

public final class OrderStepHolderFactory implements Factory<OrderStepHolder> {
    @Override
    public OrderStepHolder get() {
        return OrderStepHolderFactory.createHolder();
    }

    public static OrderStepHolderFactory getInstance() {
        return OrderStepHolderFactory.SingletonHolder.INSTANCE;
    }

    public static OrderStepHolder createHolder() {
        return new OrderStepHolder();
    }

    private static final class SingletonHolder {
        private static final OrderStepHolderFactory INSTANCE = new OrderStepHolderFactory();
    }
}
