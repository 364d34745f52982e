/*
 * Dagger factory for DragTutorialMapper: one shared factory instance, and every get() returns a
 * new mapper with its own empty shown set.
 */
package eu.syrelio.features.maps.order.product;

import dagger.internal.Factory;

public final class DragTutorialMapperFactory implements Factory<DragTutorialMapper> {
    public static DragTutorialMapperFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DragTutorialMapper newInstance() {
        return new DragTutorialMapper();
    }

    @Override
    public DragTutorialMapper get() {
        return newInstance();
    }

    /**
     * Holder idiom: the factory is created the first time create() touches this class.
     */
    private static final class InstanceHolder {
        private static final DragTutorialMapperFactory INSTANCE = new DragTutorialMapperFactory();
    }
}
