/*
 * Dagger factory for SelectedProductHolder. The factory itself is a lazily created singleton, but
 * each get() returns a new holder, so whether a holder is shared depends on the injection scope.
 */
package eu.syrelio.features.maps.order;

public final class SelectedProductHolderFactory implements dagger.internal.Factory<SelectedProductHolder> {

    public static SelectedProductHolderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SelectedProductHolder newInstance() {
        return new SelectedProductHolder();
    }

    @Override
    public SelectedProductHolder get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final SelectedProductHolderFactory INSTANCE = new SelectedProductHolderFactory();
    }
}
