/*
 * Dagger Android subcomponent that injects the mandatory checkbox option fragment, with a nested
 * factory interface for creating it.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.mandatory.MandatoryCheckboxOptionFragment;

public interface MandatoryCheckboxOptionFragmentSubcomponent extends AndroidInjector<MandatoryCheckboxOptionFragment> {
    interface Builder extends AndroidInjector.Factory<MandatoryCheckboxOptionFragment> {}
}
