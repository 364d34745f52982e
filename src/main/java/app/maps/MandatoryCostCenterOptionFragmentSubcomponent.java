/*
 * Dagger Android subcomponent that injects the mandatory cost center option fragment, with a
 * nested factory interface for creating it.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.mandatory.MandatoryCostCenterOptionFragment;

public interface MandatoryCostCenterOptionFragmentSubcomponent extends AndroidInjector<MandatoryCostCenterOptionFragment> {
    interface Builder extends AndroidInjector.Factory<MandatoryCostCenterOptionFragment> {}
}
