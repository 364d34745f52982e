/*
 * Dagger factory that turns the active orders repository and an order id into the OrderPoller for
 * that one order. It delegates to RateOrderModule.provideOrder, which asks the repository for the
 * poller, and rejects a null result.
 */
package eu.syrelio.features.maps.rating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.order.ActiveOrdersRepository;
import app.order.OrderPoller;

import javax.inject.Provider;

public final class OrderRepositoryProvider implements Factory<OrderPoller> {

	private final RateOrderModule module;


	private final Provider<ActiveOrdersRepository> orderRepositoryProvider;

	private final Provider<String> orderIdProvider;

	public OrderRepositoryProvider(RateOrderModule module, Provider<ActiveOrdersRepository> orderRepositoryProvider, Provider<String> orderIdProvider) {
		this.module = module;
		this.orderRepositoryProvider = orderRepositoryProvider;
		this.orderIdProvider = orderIdProvider;
	}

	public static OrderRepositoryProvider create(RateOrderModule module, Provider<ActiveOrdersRepository> orderRepositoryProvider, Provider<String> orderIdProvider) {
		return new OrderRepositoryProvider(module, orderRepositoryProvider, orderIdProvider);
	}

	public static OrderPoller provideOrder(RateOrderModule module, ActiveOrdersRepository repository, String orderId) {
		return Preconditions.checkNotNullFromProvides(module.provideOrder(repository, orderId));
	}

	@Override
	public OrderPoller get() {
		// Both dependencies are resolved on every get(), the repository first and then the id, so
		// each call asks the repository for a poller again.
		return provideOrder(module, orderRepositoryProvider.get(), orderIdProvider.get());
	}
}
