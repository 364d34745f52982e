/*
 * Dagger Android injector for ActiveOrderFragment, with a nested factory interface that creates
 * it.
 */
package app.maps;

import dagger.android.AndroidInjector;
import eu.syrelio.features.maps.active.ActiveOrderFragment;

public interface ActiveOrderInjector extends AndroidInjector<ActiveOrderFragment> {
    interface Factory extends AndroidInjector.Factory<ActiveOrderFragment> {}
}
