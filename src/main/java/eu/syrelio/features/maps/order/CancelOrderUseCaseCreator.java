/*
 * Builds CancelOrderUseCase instances for an order id. Each createForOrder call takes an
 * ApiService from the Provider. The static create and newInstance methods mirror the constructors
 * in the Dagger factory style.
 */
package eu.syrelio.features.maps.order;

import app.api.ApiService;

import javax.inject.Provider;

public final class CancelOrderUseCaseCreator {
    private final Provider<ApiService> apiServiceProvider;

    public CancelOrderUseCaseCreator(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static CancelOrderUseCaseCreator create(Provider<ApiService> apiServiceProvider) {
        return new CancelOrderUseCaseCreator(apiServiceProvider);
    }

    public static CancelOrderUseCase newInstance(String orderId, ApiService apiService) {
        return new CancelOrderUseCase(orderId, apiService);
    }

    public CancelOrderUseCase createForOrder(String orderId) {
        // get is called on the provider once per use case rather than once in the constructor, so
        // the provider's binding decides whether use cases share an ApiService.
        return newInstance(orderId, apiServiceProvider.get());
    }
}
