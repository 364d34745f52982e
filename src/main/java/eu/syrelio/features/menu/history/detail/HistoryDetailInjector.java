/*
 * Sets the fragment's viewModelFactory2 field, which initViewModel later uses to create the view
 * model.
 */
package eu.syrelio.features.menu.history.detail;

public final class HistoryDetailInjector {

    public static void injectViewModelFactory(HistoryDetailFragment fragment,
            OrderDetailViewModel.OrderDetailViewModelFactory viewModelFactory2) {
        fragment.viewModelFactory2 = viewModelFactory2;
    }
}
