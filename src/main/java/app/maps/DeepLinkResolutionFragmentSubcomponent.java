/*
 * Dagger Android subcomponent that injects the deep-link resolution fragment, with a nested
 * factory interface for creating it.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.DeepLinkResolutionFragment;

public interface DeepLinkResolutionFragmentSubcomponent extends AndroidInjector<DeepLinkResolutionFragment> {
    interface Builder extends AndroidInjector.Factory<DeepLinkResolutionFragment> {}
}
