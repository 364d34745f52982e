/*
 * Dagger Android subcomponent that injects the mandatory date option fragment, with a nested
 * factory interface for creating it.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.mandatory.MandatoryDateOptionFragment;

public interface MandatoryDateOptionFragmentSubcomponent extends AndroidInjector<MandatoryDateOptionFragment> {
    interface Builder extends AndroidInjector.Factory<MandatoryDateOptionFragment> {}
}
