/*
 * Dagger Factory that builds an ActiveOrderViewModel from three Providers. get() takes one value
 * from each provider, in constructor order, and always builds a new view model; create and
 * newInstance offer the same two steps as static calls.
 */
package eu.syrelio.features.maps.active;

import app.api.ApiService;

import app.dialog.SeenRegistry;

import dagger.internal.Factory;

import app.order.OrderPoller;

import javax.inject.Provider;

public final class ActiveOrderViewModelFactory implements Factory<ActiveOrderViewModel> {
    private final Provider<OrderPoller> repositoryProvider;
    private final Provider<SeenRegistry> dialogStorageProvider;
    private final Provider<ApiService> apiServiceProvider;

    public ActiveOrderViewModelFactory(Provider<OrderPoller> repositoryProvider, Provider<SeenRegistry> dialogStorageProvider, Provider<ApiService> apiServiceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dialogStorageProvider = dialogStorageProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ActiveOrderViewModelFactory create(Provider<OrderPoller> repositoryProvider, Provider<SeenRegistry> dialogStorageProvider, Provider<ApiService> apiServiceProvider) {
        return new ActiveOrderViewModelFactory(repositoryProvider, dialogStorageProvider, apiServiceProvider);
    }

    public static ActiveOrderViewModel newInstance(OrderPoller repository, SeenRegistry dialogStorage, ApiService apiService) {
        return new ActiveOrderViewModel(repository, dialogStorage, apiService);
    }

    @Override
    public ActiveOrderViewModel get() {
        // Each call yields a separate view model, and because its constructor sets the poller's
        // query, every call also does that on whichever poller the provider returns.
        return newInstance(repositoryProvider.get(), dialogStorageProvider.get(), apiServiceProvider.get());
    }
}
