/*
 * Dagger factory for OptionValuesStore that needs no dependencies: one factory instance is created
 * lazily by the holder class, and its get() builds a new store on every call.
 */
package eu.syrelio.features.maps.order;

import dagger.internal.Factory;

public final class OptionValuesStoreFactory implements Factory<OptionValuesStore> {

    private static final class InstanceHolder {
        private static final OptionValuesStoreFactory INSTANCE = new OptionValuesStoreFactory();
    }

    public static OptionValuesStoreFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static OptionValuesStore newInstance() {
        return new OptionValuesStore();
    }

    @Override
    public OptionValuesStore get() {
        return newInstance();
    }
}
