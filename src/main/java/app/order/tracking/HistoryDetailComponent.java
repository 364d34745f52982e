/*
 * Dagger Android injector for HistoryDetailFragment, with a factory-style Builder to create it.
 */
package app.order.tracking;

import dagger.android.AndroidInjector;
import eu.syrelio.features.menu.history.detail.HistoryDetailFragment;

public interface HistoryDetailComponent extends AndroidInjector<HistoryDetailFragment> {

    interface Builder extends AndroidInjector.Factory<HistoryDetailFragment> {
    }
}
