/*
 * Dagger Android injector for MandatoryTextInputOptionFragment; its Builder creates the injector
 * from the fragment instance.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.mandatory.MandatoryTextInputOptionFragment;

public interface MandatoryTextInputOptionSubcomponent extends AndroidInjector<MandatoryTextInputOptionFragment> {

	public interface Builder extends AndroidInjector.Factory<MandatoryTextInputOptionFragment> {}

}
