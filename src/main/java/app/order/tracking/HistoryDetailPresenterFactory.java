/*
 * Builds an OrderDetailViewModel for an order ID the caller passes in. It pulls ApiService and
 * OrderPollerCache from providers at the moment a view model is made.
 */
package app.order.tracking;

import app.api.ApiService;
import eu.syrelio.features.menu.history.detail.OrderDetailViewModel;
import javax.inject.Provider;

public final class HistoryDetailPresenterFactory {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<OrderPollerCache> cacheProvider;

    public HistoryDetailPresenterFactory(Provider<ApiService> apiServiceProvider, Provider<OrderPollerCache> provider) {
        this.apiServiceProvider = apiServiceProvider;
        this.cacheProvider = provider;
    }

    public OrderDetailViewModel createPresenter(String str) {
        // Both providers are read on every call. Whether view models share one ApiService or one
        // cache therefore depends on how those providers are scoped.
        OrderDetailViewModel orderDetailsPresenter = new OrderDetailViewModel(str, this.apiServiceProvider.get(), this.cacheProvider.get());
        return orderDetailsPresenter;
    }

    public static HistoryDetailPresenterFactory create(Provider<ApiService> apiServiceProvider, Provider<OrderPollerCache> provider) {
        return new HistoryDetailPresenterFactory(apiServiceProvider, provider);
    }

    /**
     * Static form for callers that already hold the dependencies rather than providers.
     */
    public static OrderDetailViewModel newPresenter(String str, ApiService apiService, OrderPollerCache orderPollerCache) {
        OrderDetailViewModel orderDetailViewModel = new OrderDetailViewModel(str, apiService, orderPollerCache);
        return orderDetailViewModel;
    }
}
