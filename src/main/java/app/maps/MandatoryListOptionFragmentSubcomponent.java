/*
 * Dagger Android subcomponent that injects the mandatory list option fragment, with a nested
 * factory interface for creating it.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.mandatory.MandatoryListOptionFragment;

public interface MandatoryListOptionFragmentSubcomponent extends AndroidInjector<MandatoryListOptionFragment> {
    interface Builder extends AndroidInjector.Factory<MandatoryListOptionFragment> {}
}
