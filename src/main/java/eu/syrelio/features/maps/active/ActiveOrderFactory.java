/*
 * A Dagger Factory that returns a new OrderMessageViewModel from every get and create call. The
 * factory itself is one shared instance, built lazily by the holder class on the first getInstance
 * call.
 */
package eu.syrelio.features.maps.active;

import dagger.internal.Factory;

public final class ActiveOrderFactory implements Factory<OrderMessageViewModel> {
    public static ActiveOrderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static OrderMessageViewModel create() {
        return new OrderMessageViewModel();
    }

    @Override
    public OrderMessageViewModel get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final ActiveOrderFactory INSTANCE = new ActiveOrderFactory();
    }
}
