/*
 * Builds one OrderPoller per order id from injected providers. The providers are stored, not
 * resolved, at construction. On each create call, every provider is asked for its instance, each
 * instance is checked to be non-null, and the four dependencies are passed with the id to a new
 * poller; which instances come back depends on the provider bindings.
 */
package app.order;

import app.api.ApiService;

import app.core.ServicesHelper;

import app.validation.ConnectivityObserver;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Provider;

public final class OrderPollerFactory {

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<ActiveOrdersRepository> orderRepositoryProvider;

    private final Provider<ConnectivityObserver> internetConnectionProvider;

    private final Provider<ServicesHelper> servicesHelperProvider;

    /**
     * Each provider must be non-null; a null one throws here, at construction, rather than on the
     * first create call.
     */
    public OrderPollerFactory(
            Provider<ApiService> apiService,
            Provider<ActiveOrdersRepository> orderRepository,
            Provider<ConnectivityObserver> internetConnection,
            Provider<ServicesHelper> servicesHelperProvider) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(orderRepository, "orderRepository");
        Intrinsics.checkNotNullParameter(internetConnection, "internetConnection");
        Intrinsics.checkNotNullParameter(servicesHelperProvider, "servicesHelperProvider");
        this.apiServiceProvider = apiService;
        this.orderRepositoryProvider = orderRepository;
        this.internetConnectionProvider = internetConnection;
        this.servicesHelperProvider = servicesHelperProvider;
    }

    /**
     * Returns a new poller on every call, even for an id seen before. A null id, or a provider
     * that returns null, throws before any poller is built.
     */
    public final OrderPoller create(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Object instance = this.apiServiceProvider.get();
        Intrinsics.checkNotNullExpressionValue(instance, "apiService.get()");
        ApiService apiService = (ApiService) instance;
        instance = this.orderRepositoryProvider.get();
        Intrinsics.checkNotNullExpressionValue(instance, "orderRepository.get()");
        ActiveOrdersRepository orderRepository = (ActiveOrdersRepository) instance;
        instance = this.internetConnectionProvider.get();
        Intrinsics.checkNotNullExpressionValue(instance, "internetConnection.get()");
        ConnectivityObserver internetConnection = (ConnectivityObserver) instance;
        instance = this.servicesHelperProvider.get();
        Intrinsics.checkNotNullExpressionValue(instance, "this.servicesHelperProvider.get()");
        ServicesHelper servicesHelper = (ServicesHelper) instance;
        return new OrderPoller(
                orderId, apiService, orderRepository, internetConnection, servicesHelper);
    }
}
