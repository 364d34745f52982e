/*
 * Dagger factory for the host Activity of a RateOrderFragment: each get() takes a fragment from
 * its provider and passes it to RateOrderModule.provideActivity, and a null result fails with the
 * standard Dagger error.
 */
package eu.syrelio.features.maps.rating;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityProvider implements Factory<Activity> {

	private final RateOrderModule module;

	private final Provider<RateOrderFragment> fragmentProvider;

	public ActivityProvider(RateOrderModule module, Provider<RateOrderFragment> fragmentProvider) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
	}

	public static Activity provideActivity(RateOrderModule module, RateOrderFragment fragment) {
		return Preconditions.checkNotNullFromProvides(module.provideActivity(fragment));
	}

	@Override
	public Activity get() {
		// The fragment is resolved again on every call, and nothing is cached here.
		return provideActivity(module, fragmentProvider.get());
	}
}
