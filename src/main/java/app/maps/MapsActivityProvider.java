/*
 * Dagger factory that gets the MapsActivity from MapHolderProvider for a given UserMapFragment. It
 * pulls the fragment from its provider each time get is called.
 */
package app.maps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.UserMapFragment;

import javax.inject.Provider;

public final class MapsActivityProvider implements Factory<MapsActivity> {

	private final MapHolderProvider module;
	private final Provider<UserMapFragment> fragmentProvider;

	public MapsActivityProvider(MapHolderProvider module, Provider<UserMapFragment> fragmentProvider) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
	}

	@Override public MapsActivity get() {
		return provideMapsActivity(module, fragmentProvider.get());
	}

	public static MapsActivityProvider create(
			MapHolderProvider module,
			Provider<UserMapFragment> fragmentProvider) {
		return new MapsActivityProvider(module, fragmentProvider);
	}

	public static MapsActivity provideMapsActivity(MapHolderProvider module, UserMapFragment fragment) {
		// checkNotNullFromProvides turns a null activity from the module into a
		// NullPointerException.
		return Preconditions.checkNotNullFromProvides(module.getMapsActivity(fragment));
	}

}
