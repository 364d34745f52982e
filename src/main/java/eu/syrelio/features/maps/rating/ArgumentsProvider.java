/*
 * Dagger factory for the argument Bundle of a RateOrderFragment: get() resolves the fragment
 * through its provider and delegates to RateOrderModule.provideArguments. The static create and
 * provideArguments methods let other code build the factory or compute the value without an
 * instance.
 */
package eu.syrelio.features.maps.rating;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArgumentsProvider implements Factory<Bundle> {

	private final RateOrderModule module;

	private final Provider<RateOrderFragment> fragmentProvider;

	public ArgumentsProvider(RateOrderModule module, Provider<RateOrderFragment> fragmentProvider) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
	}

	public static ArgumentsProvider create(RateOrderModule module, Provider<RateOrderFragment> fragmentProvider) {
		return new ArgumentsProvider(module, fragmentProvider);
	}

	public static Bundle provideArguments(RateOrderModule module, RateOrderFragment fragment) {
		// The module already throws when the fragment has no arguments, and this check also
		// rejects a null return from the module.
		return Preconditions.checkNotNullFromProvides(module.provideArguments(fragment));
	}

	@Override
	public Bundle get() {
		return provideArguments(module, fragmentProvider.get());
	}
}
