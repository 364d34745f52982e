/*
 * Dagger factory that creates a new OptionValuesStore on every get call; the factory itself is a
 * single instance created lazily through a nested holder class.
 */
package eu.syrelio.features.maps.order;

import dagger.internal.Factory;

public final class OrderOptionUpdaterFactory implements Factory<OptionValuesStore> {
    private static final class InstanceHolder {
        private static final OrderOptionUpdaterFactory INSTANCE = new OrderOptionUpdaterFactory();
    }

    public static OrderOptionUpdaterFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static OptionValuesStore createPresenter() {
        return new OptionValuesStore();
    }

    @Override // dagger.internal.Factory
    public OptionValuesStore get() {
        return createPresenter();
    }
}
