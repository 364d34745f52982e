/*
 * Dagger factory that builds a ProductFilter from BrandingData. create stores the provider, and
 * each get() reads it again and constructs a new filter through newInstance, which takes the
 * branding data directly.
 */
package eu.syrelio.features.maps.order;

import dagger.internal.Factory;

import app.config.BrandingData;

import javax.inject.Provider;

public final class OrderPresenterFactory implements Factory<ProductFilter> {
    private final Provider<BrandingData> brandingDataProvider;

    public OrderPresenterFactory(Provider<BrandingData> brandingDataProvider) {
        this.brandingDataProvider = brandingDataProvider;
    }

    public static OrderPresenterFactory create(Provider<BrandingData> brandingDataProvider) {
        return new OrderPresenterFactory(brandingDataProvider);
    }

    public static ProductFilter newInstance(BrandingData brandingData) {
        return new ProductFilter(brandingData);
    }

    @Override
    public ProductFilter get() {
        return newInstance(this.brandingDataProvider.get());
    }
}
