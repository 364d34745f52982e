/*
 * Dagger factory that builds a new OrderMapViewModel on every get, passing in the active orders
 * repository the provider returns at that moment.
 */
package app.maps;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.order.ActiveOrdersRepository;

public final class OrderMapViewModelFactory implements Factory<OrderMapViewModel> {
    private final Provider<ActiveOrdersRepository> repositoryProvider;

    public OrderMapViewModelFactory(Provider<ActiveOrdersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static OrderMapViewModelFactory create(Provider<ActiveOrdersRepository> repositoryProvider) {
        return new OrderMapViewModelFactory(repositoryProvider);
    }

    /**
     * Creates the view model straight from a repository without a provider; get goes through here
     * too.
     */
    public static OrderMapViewModel newInstance(ActiveOrdersRepository orderRepository) {
        return new OrderMapViewModel(orderRepository);
    }

    @Override
    public OrderMapViewModel get() {
        return newInstance(repositoryProvider.get());
    }
}
