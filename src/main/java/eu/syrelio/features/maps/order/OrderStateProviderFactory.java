/*
 * Dagger factory that builds a ProductSelectionViewModel from seven injected dependencies:
 * ApiService, ProductFilter, ReferralManager, SelectedProductHolder, ValueHolder, UserSession and
 * ServicesHelper. The constructor and create() take the providers in that order, and get()
 * resolves each provider and passes the values to newInstance in the same order.
 */
package eu.syrelio.features.maps.order;

import applink.ReferralManager;

import app.api.ApiService;
import app.core.ServicesHelper;
import app.login.UserSession;

import javax.inject.Provider;

public final class OrderStateProviderFactory implements dagger.internal.Factory<ProductSelectionViewModel> {
    /**
     * Each field holds the provider of one type: analytics holds ApiService, trackingRepository
     * ProductFilter, productRepository ReferralManager, paymentRepository ValueHolder,
     * settingsRepository UserSession and orderMapper ServicesHelper.
     */
    private final Provider<SelectedProductHolder> selectedProductHolder;
    private final Provider<ProductFilter> trackingRepository;
    private final Provider<UserSession> settingsRepository;
    private final Provider<ApiService> analytics;
    private final Provider<ReferralManager> productRepository;
    private final Provider<ServicesHelper> orderMapper;
    private final Provider<ValueHolder> paymentRepository;

    /**
     * Because all seven provider types differ, swapping arguments here or in create() fails to
     * compile instead of routing a dependency to the wrong slot.
     */
    public OrderStateProviderFactory(
            Provider<ApiService> provider,
            Provider<ProductFilter> provider2,
            Provider<ReferralManager> provider3,
            Provider<SelectedProductHolder> provider4,
            Provider<ValueHolder> provider5,
            Provider<UserSession> provider6,
            Provider<ServicesHelper> provider7
    ) {
        this.analytics = provider;
        this.trackingRepository = provider2;
        this.productRepository = provider3;
        this.selectedProductHolder = provider4;
        this.paymentRepository = provider5;
        this.settingsRepository = provider6;
        this.orderMapper = provider7;
    }

    public static OrderStateProviderFactory create(
            Provider<ApiService> provider,
            Provider<ProductFilter> provider2,
            Provider<ReferralManager> provider3,
            Provider<SelectedProductHolder> provider4,
            Provider<ValueHolder> provider5,
            Provider<UserSession> provider6,
            Provider<ServicesHelper> provider7
    ) {
        return new OrderStateProviderFactory(provider, provider2,  provider3, provider4, provider5, provider6, provider7);
    }

    public static ProductSelectionViewModel newInstance(
            ApiService apiService,
            ProductFilter productFilter,
            ReferralManager productRepository2,
            SelectedProductHolder selectedProductHolder2,
            ValueHolder paymentMethod,
            UserSession settingsRepository2,
            ServicesHelper orderMapper2
    ) {
        // Builds a new view model on every call; nothing here caches it.
        return new ProductSelectionViewModel(apiService, productFilter, productRepository2, selectedProductHolder2, paymentMethod, settingsRepository2, orderMapper2);
    }

    /**
     * Every call builds a new ProductSelectionViewModel, and the selected-product holder comes from its
     * own provider.
     */
    @Override
    public ProductSelectionViewModel get() {
        return newInstance(analytics.get(), trackingRepository.get(), productRepository.get(), selectedProductHolder.get(), paymentRepository.get(), settingsRepository.get(), orderMapper.get());
    }
}
