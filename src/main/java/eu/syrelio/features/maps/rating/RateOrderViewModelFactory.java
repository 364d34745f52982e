/*
 * Dagger factory that builds a new RateOrderViewModel on every get(), resolving the OrderPoller
 * first. newInstance lets other code construct the view model directly.
 */
package eu.syrelio.features.maps.rating;

import app.order.OrderPoller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateOrderViewModelFactory implements Factory<RateOrderViewModel> {

	private final Provider<OrderPoller> provider;

	public RateOrderViewModelFactory(Provider<OrderPoller> provider) {
		this.provider = provider;
	}

	public static RateOrderViewModelFactory create(Provider<OrderPoller> provider) {
		return new RateOrderViewModelFactory(provider);
	}

	public static RateOrderViewModel newInstance(OrderPoller repository) {
		return new RateOrderViewModel(repository);
	}

	@Override
	public RateOrderViewModel get() {
		// No instance is cached, so each call creates a view model that opens its own subscription
		// to the poller.
		return newInstance(provider.get());
	}
}
