package eu.syrelio.features.maps.order;

import applink.AppLinks;

import app.api.ApiService;
import app.core.ServicesHelper;
import app.login.UserSession;

import javax.inject.Provider;

/**
 * Field names do not match their types. Each field holds the provider given at the same position
 * as in newInstance.
 */
public final class OrderStateProviderFactory implements dagger.internal.Factory<ProductRepository> {
    private final a_2<SelectedProductHolder> selectedProductHolder;
    private final a_2<ProductFilter> trackingRepository;
    private final a_2<UserSession> settingsRepository;
    private final a_2<ApiService> analytics;
    private final a_2<AppLinks> productRepository;
    private final a_2<ServicesHelper> orderMapper;
    private final a_2<ValueHolder> paymentRepository;

    /**
     * The order of the arguments matters, because each provider is stored in the field whose type
     * matches it.
     */
    public OrderStateProviderFactory(
            a_2<ApiService> provider,
            a_2<ProductFilter> provider2,
            a_2<AppLinks> provider3,
            a_2<SelectedProductHolder> provider4,
            a_2<ValueHolder> provider5,
            a_2<UserSession> provider6,
            a_2<ServicesHelper> provider7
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
            a_2<ApiService> provider,
            a_2<ProductFilter> provider2,
            a_2<AppLinks> provider3,
            a_2<SelectedProductHolder> provider4,
            a_2<ValueHolder> provider5,
            a_2<UserSession> provider6,
            a_2<ServicesHelper> provider7
    ) {
        return new OrderStateProviderFactory(provider, provider2,  provider3, provider4, provider5, provider6, provider7);
    }

    public static ProductRepository newInstance(
            ApiService apiService,
            ProductFilter productFilter,
            AppLinks productRepository2,
            SelectedProductHolder selectedProductHolder2,
            ValueHolder paymentMethod,
            UserSession settingsRepository2,
            ServicesHelper orderMapper2
    ) {
        return new ProductRepository(apiService, productFilter, productRepository2, selectedProductHolder2, paymentMethod, settingsRepository2, orderMapper2);
    }

    /**
     * Every call builds a new ProductRepository, and the selected-product holder comes from its
     * own provider.
     */
    @Override
    public ProductRepository get() {
        return newInstance(analytics.get(), trackingRepository.get(), productRepository.get(), selectedProductHolder.get(), paymentRepository.get(), settingsRepository.get(), orderMapper.get());
    }
}
