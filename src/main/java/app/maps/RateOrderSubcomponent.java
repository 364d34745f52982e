/*
 * Declares the injector for RateOrderFragment together with the factory that creates it.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.rating.RateOrderFragment;

public interface RateOrderSubcomponent extends AndroidInjector<RateOrderFragment> {
    interface Factory extends AndroidInjector.Factory<RateOrderFragment> {
    }
}
