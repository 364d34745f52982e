/*
 * Dagger Android injector for MandatoryListWithInputOptionFragment; its Builder creates an
 * injector from a fragment instance.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.mandatory.MandatoryListWithInputOptionFragment;

public interface MandatoryListWithInputOptionSubcomponent extends AndroidInjector<MandatoryListWithInputOptionFragment> {

	public interface Builder extends AndroidInjector.Factory<MandatoryListWithInputOptionFragment> {}

}
