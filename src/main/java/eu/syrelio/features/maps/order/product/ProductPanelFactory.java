/*
 * Dagger factory that builds a ProductOptionFormMapper from an injected Context. The context is
 * resolved from its provider on each get(), and every call returns a new mapper.
 */
package eu.syrelio.features.maps.order.product;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPanelFactory implements Factory<ProductOptionFormMapper> {
    private final Provider<Context> contextProvider;

    public ProductPanelFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ProductOptionFormMapper get() {
        return newInstance(this.contextProvider.get());
    }

    public static ProductPanelFactory create(Provider<Context> contextProvider) {
        return new ProductPanelFactory(contextProvider);
    }

    /**
     * Used by get() and also callable directly when a Context is already at hand.
     */
    public static ProductOptionFormMapper newInstance(Context context) {
        return new ProductOptionFormMapper(context);
    }
}
