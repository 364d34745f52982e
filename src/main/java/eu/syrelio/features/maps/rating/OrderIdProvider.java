/*
 * Dagger factory for the order id: each get() takes the current argument Bundle from its provider
 * and reads the id through RateOrderModule.provideOrderId.
 */
package eu.syrelio.features.maps.rating;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderIdProvider implements Factory<String> {

	private final RateOrderModule module;


	private final Provider<Bundle> argumentsProvider;

	public OrderIdProvider(RateOrderModule module, Provider<Bundle> argumentsProvider) {
		this.module = module;
		this.argumentsProvider = argumentsProvider;
	}

	public static OrderIdProvider create(RateOrderModule module, Provider<Bundle> argumentsProvider) {
		return new OrderIdProvider(module, argumentsProvider);
	}

	public static String provideOrderId(RateOrderModule module, Bundle bundle) {
		// When the key is missing, the module returns the empty string rather than null, so this
		// check passes for a bundle without an order id.
		return Preconditions.checkNotNullFromProvides(module.provideOrderId(bundle));
	}

	@Override
	public String get() {
		return provideOrderId(module, argumentsProvider.get());
	}
}
