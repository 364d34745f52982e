/*
 * Dagger Android subcomponent that injects the destination selection fragment, with a nested
 * factory interface for creating it.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.target.DestinationSelectionFragment;

public interface DestinationSelectionFragmentSubcomponent extends AndroidInjector<DestinationSelectionFragment> {
    interface Builder extends AndroidInjector.Factory<DestinationSelectionFragment> {}
}
