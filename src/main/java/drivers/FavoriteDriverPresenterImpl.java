/*
 * Keeps a local favourite flag taken from the option and flips it only after the PATCH succeeds.
 * toggleFavorite builds an OrderUpdate with the option's label and the new state, runs the request
 * on the io scheduler and reports to the view on the main thread.
 */
package drivers;

import app.api.ApiService;
import eu.syrelio.api.model.order.FavoriteDriverData;
import eu.syrelio.api.model.order.OptionFavoriteDriver;
import eu.syrelio.api.model.order.OrderUpdate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Sends the opposite of the option's current favourite state as the option's value (PATCH
 * orders/{id}); the view hears of the new state once the server accepted it.
 */
public class FavoriteDriverPresenterImpl implements FavoriteDriverPresenter {

    private final FavoriteDriverView view;
    private final ApiService api;
    private OptionFavoriteDriver option;
    private boolean favorite;

    public FavoriteDriverPresenterImpl(FavoriteDriverView view, ApiService api) {
        this.view = view;
        this.api = api;
    }

    @Override
    public void setOption(OptionFavoriteDriver option) {
        this.option = option;
        // A null option or missing favourite-driver data counts as not a favourite; setting an
        // option replaces any state from earlier toggles.
        this.favorite = option != null && option.getFavoriteDriver() != null && option.getFavoriteDriver().isActive();
    }

    @Override
    public void toggleFavorite(String orderId) {
        if (option == null) {
            return;
        }
        // favorite changes only in onToggled, so a second toggle before the first answer sends the
        // same state again.
        final boolean newState = !favorite;
        String label = option.getFavoriteDriver() != null ? option.getFavoriteDriver().getLabel() : "";
        FavoriteDriverData data = new FavoriteDriverData(label, newState);
        OrderUpdate<FavoriteDriverData> update = OrderUpdate.create(option.getId(), data, FavoriteDriverData.class);
        // A failed request is only logged; favorite and the view stay as they were.
        api.updateOrder(orderId, update)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onToggled(newState), Timber::e);
    }

    private void onToggled(boolean newState) {
        favorite = newState;
        if (newState) {
            view.onDriverSelected();
        } else {
            view.onFavoriteDriverDeleted(false);
        }
    }
}
