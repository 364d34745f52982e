/*
 * Dagger factory that builds ConfirmationViewModel from providers of an OrderViewModel and a
 * ProductOptionFormMapper.
 */
package eu.syrelio.features.order.confirmation;

import app.order2.OrderViewModel;

import dagger.internal.Factory;

import eu.syrelio.features.maps.order.product.ProductOptionFormMapper;

import javax.inject.Provider;

public final class ConfirmationViewModelFactory implements Factory<ConfirmationViewModel> {
    private final Provider<OrderViewModel> orderDraftRepositoryProvider;
    private final Provider<ProductOptionFormMapper> optionMapperProvider;

    public ConfirmationViewModelFactory(Provider<OrderViewModel> provider, Provider<ProductOptionFormMapper> provider2) {
        this.orderDraftRepositoryProvider = provider;
        this.optionMapperProvider = provider2;
    }

    @Override // javax.inject.Provider
    public ConfirmationViewModel get() {
        return newInstance(
                orderDraftRepositoryProvider.get(),
                optionMapperProvider.get()
        );
    }

    /**
     * Only wraps the two providers; nothing is resolved until get() is called.
     */
    public static ConfirmationViewModelFactory create(Provider<OrderViewModel> provider, Provider<ProductOptionFormMapper> provider2) {
        return new ConfirmationViewModelFactory(provider, provider2);
    }

    /**
     * Constructs the view model directly from ready instances, without going through the
     * providers.
     */
    public static ConfirmationViewModel newInstance(OrderViewModel orderViewModel, ProductOptionFormMapper productOptionFormMapper) {
        return new ConfirmationViewModel(orderViewModel, productOptionFormMapper);
    }
}
