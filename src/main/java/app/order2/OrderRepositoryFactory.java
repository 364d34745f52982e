/*
 * Dagger factory that builds a new OrderViewModel on each get. It pulls one value from each of six
 * providers and passes them to the constructor in a fixed order. create wraps the providers, and
 * newInstance builds from values that are already resolved.
 */
package app.order2;

import dagger.internal.Factory;

import eu.syrelio.features.maps.order.OrderOptionUpdater;
import eu.syrelio.features.maps.order.ProductSelectionViewModel;
import eu.syrelio.features.maps.order.RouteRepository;

import app.api.ApiService;
import applink.RouteInfo;

import javax.inject.Provider;

public final class OrderRepositoryFactory implements Factory<OrderViewModel>
{
    private final Provider<String> userIdProvider;
    private final Provider<ApiService> sessionProvider;
    private final Provider<ProductSelectionViewModel> orderApiProvider;
    private final Provider<RouteRepository> priceProvider;
    private final Provider<OrderOptionUpdater> distanceProvider;
    private final Provider<RouteInfo> clockProvider;
    
    /**
     * The providers are stored without null checks, so a null provider fails only when get calls
     * it.
     */
    public OrderRepositoryFactory(final Provider<String> userIdProvider, final Provider<ApiService> sessionProvider, final Provider<ProductSelectionViewModel> orderApiProvider, final Provider<RouteRepository> priceProvider, final Provider<OrderOptionUpdater> distanceProvider, final Provider<RouteInfo> clockProvider) {
        this.userIdProvider = userIdProvider;
        this.sessionProvider = sessionProvider;
        this.orderApiProvider = orderApiProvider;
        this.priceProvider = priceProvider;
        this.distanceProvider = distanceProvider;
        this.clockProvider = clockProvider;
    }
    
    /**
     * Static equivalent of the constructor.
     */
    public static OrderRepositoryFactory create(final Provider<String> provider, final Provider<ApiService> provider2, final Provider<ProductSelectionViewModel> provider3, final Provider<RouteRepository> provider4, final Provider<OrderOptionUpdater> provider5, final Provider<RouteInfo> provider6) {
        return new OrderRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Builds from resolved values without touching any provider.
     */
    public static OrderViewModel newInstance(final String userId, final ApiService apiService, final ProductSelectionViewModel productSelectionViewModel, final RouteRepository routeRepository, final OrderOptionUpdater orderOptionUpdater, final RouteInfo routeInfo) {
        return new OrderViewModel(userId, apiService, productSelectionViewModel, routeRepository, orderOptionUpdater, routeInfo);
    }

    @Override
    public OrderViewModel get() {
        // The provider order must match the constructor parameters: the String, ApiService,
        // ProductSelectionViewModel, RouteRepository, OrderOptionUpdater and RouteInfo. Every
        // provider is queried on each call, so whether instances are shared depends on how each
        // binding is scoped.
        return newInstance(this.userIdProvider.get(), this.sessionProvider.get(), this.orderApiProvider.get(), this.priceProvider.get(), this.distanceProvider.get(), this.clockProvider.get());
    }
}
