/*
 * Dagger factory for ActiveOrdersRepository: get resolves the four providers and hands their
 * instances to newInstance, which calls the repository constructor. The static create and
 * newInstance let callers build the factory or the repository without an existing factory
 * instance.
 */
package app.order;

import dagger.internal.Factory;

import app.api.ApiService;

import app.core.ServicesHelper;

import javax.inject.Provider;

public final class OrderRepositoryFactory implements Factory<ActiveOrdersRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OrderPollerFactory> orderPollerFactoryProvider;

  private final Provider<PendingOrderStore> pendingOrderStoreProvider;

  private final Provider<ServicesHelper> servicesHelperProvider;

  public OrderRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<OrderPollerFactory> orderPollerFactoryProvider,
      Provider<PendingOrderStore> pendingOrderStoreProvider,
      Provider<ServicesHelper> servicesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.orderPollerFactoryProvider = orderPollerFactoryProvider;
    this.pendingOrderStoreProvider = pendingOrderStoreProvider;
    this.servicesHelperProvider = servicesHelperProvider;
  }

  @Override
  public ActiveOrdersRepository get() {
    return newInstance(apiServiceProvider.get(), orderPollerFactoryProvider.get(), pendingOrderStoreProvider.get(), servicesHelperProvider.get());
  }

  public static OrderRepositoryFactory create(Provider<ApiService> apiServiceProvider,
      Provider<OrderPollerFactory> orderPollerFactoryProvider,
      Provider<PendingOrderStore> pendingOrderStoreProvider,
      Provider<ServicesHelper> servicesHelperProvider) {
    return new OrderRepositoryFactory(apiServiceProvider, orderPollerFactoryProvider, pendingOrderStoreProvider, servicesHelperProvider);
  }

  /**
   * Passes its arguments straight to the repository constructor in the same order.
   */
  public static ActiveOrdersRepository newInstance(ApiService apiService,
      OrderPollerFactory orderPollerFactory, PendingOrderStore pendingOrderStore,
      ServicesHelper servicesHelper) {
    return new ActiveOrdersRepository(apiService, orderPollerFactory, pendingOrderStore, servicesHelper);
  }
}
