/*
 * Dagger Android injector for RateAppFragment, built from the fragment by its Builder.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.rating.RateAppFragment;

public interface RateAppSubcomponent extends AndroidInjector<RateAppFragment> {

	public interface Builder extends AndroidInjector.Factory<RateAppFragment> {}

}
