/*
 * Builds an OrderPollerFactory for dependency injection from four providers: the API service, the
 * active orders repository, the connectivity observer and the services helper. The providers are
 * stored unresolved, and get() hands the providers themselves to the OrderPollerFactory
 * constructor, so no dependency is resolved at this point. ActiveOrdersRepository's constructor
 * takes an OrderPollerFactory, so passing the repository as a provider lets this factory be built
 * before any repository exists.
 */
package app.order;

import app.api.ApiService;
import app.core.ServicesHelper;
import app.validation.ConnectivityObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveOrdersFactoryProvider implements Factory<OrderPollerFactory> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<ActiveOrdersRepository> activeOrdersProvider;
    private final Provider<ConnectivityObserver> trackerProvider;
    private final Provider<ServicesHelper> servicesHelperProvider;

    public ActiveOrdersFactoryProvider(Provider<ApiService> provider, Provider<ActiveOrdersRepository> provider2, Provider<ConnectivityObserver> provider3, Provider<ServicesHelper> provider4) {
        this.apiServiceProvider = provider;
        this.activeOrdersProvider = provider2;
        this.trackerProvider = provider3;
        this.servicesHelperProvider = provider4;
    }

    @Override // javax.inject.Provider
    public OrderPollerFactory get() {
        // Each call builds a new OrderPollerFactory; nothing is cached here.
        return createInstance(this.apiServiceProvider, this.activeOrdersProvider, this.trackerProvider, this.servicesHelperProvider);
    }

    public static ActiveOrdersFactoryProvider create(Provider<ApiService> apiServiceProviderFactory, Provider<ActiveOrdersRepository> activeOrdersRepositoryProviderFactory, Provider<ConnectivityObserver> trackerProviderFactory, Provider<ServicesHelper> servicesHelperProvider) {
        return new ActiveOrdersFactoryProvider(apiServiceProviderFactory, activeOrdersRepositoryProviderFactory, trackerProviderFactory, servicesHelperProvider);
    }

    /**
     * Static entry point that skips the Factory wrapper. It builds the factory directly from the
     * given providers.
     */
    public static OrderPollerFactory createInstance(Provider<ApiService> apiServiceProviderFactory, Provider<ActiveOrdersRepository> activeOrdersRepositoryProviderFactory, Provider<ConnectivityObserver> trackerProviderFactory, Provider<ServicesHelper> servicesHelperProvider) {
        return new OrderPollerFactory(apiServiceProviderFactory, activeOrdersRepositoryProviderFactory, trackerProviderFactory, servicesHelperProvider);
    }
}
