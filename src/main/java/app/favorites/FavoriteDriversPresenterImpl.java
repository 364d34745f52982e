/*
 * Keeps the favorite-driver list for one view in step with the server and a local cache.
 * loadDrivers fills the in-memory list from the cache strategy and the server. deleteDriver and
 * renameDriver call the server first, and on success they rebuild a copy of that list, save it to
 * the cache and show it. Every network call runs on the io scheduler and delivers on the Android
 * main thread, so the drivers field and the view are only touched there; failures are only logged
 * with Timber.
 */
package app.favorites;

import analytics.AnalyticsTracker;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.ApiService;
import app.cache.CacheStrategy;
import app.cache.DataCache;

import eu.syrelio.api.model.FavoriteDriver;
import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.order.FavoriteDriverData;
import eu.syrelio.api.model.order.OrderUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FavoriteDriversPresenterImpl implements FavoriteDriversPresenter {

    private final DataCache<List<FavoriteDriver>> cache;
    private final FavoriteDriversView view;
    /**
     * Last list received from loadDrivers, or rebuilt after a delete or rename; it stays null
     * until loadDrivers emits, so replaceDriver and removeDriver need a load to have happened
     * first.
     */
    private List<FavoriteDriver> drivers;
    private ApiService repository;

    public FavoriteDriversPresenterImpl(DataCache<List<FavoriteDriver>> cache, FavoriteDriversView view, ApiService repository) {
        this.cache = cache;
        this.view = view;
        this.repository = repository;
    }

    /**
     * Linear search by id that returns the first matching index, or -1 when no driver in the list
     * has that id.
     */
    private int indexOfDriver(String driverID) {
        for (int i = 0; i < drivers.size(); i++) {
            if (drivers.get(i).getId().equals(driverID)) {
                return i;
            }
        }
        return -1;
    }

    private void replaceDriver(FavoriteDriver updated) {
        final int index = indexOfDriver(updated.getId());
        // Copies before changing, so the list already passed to the cache and the view is left as
        // it was; the copy then becomes the current list.
        final List<FavoriteDriver> list = new ArrayList<>(drivers);
        list.set(index, updated);
        drivers = list;
        cache.save(list);
        view.showDrivers(drivers);
    }

    private void removeDriver(FavoriteDriver toDelete) {
        final int index = indexOfDriver(toDelete.getId());
        final List<FavoriteDriver> list = new ArrayList<>(drivers);
        list.remove(index);
        drivers = list;
        cache.save(list);
        view.showDrivers(drivers);
    }

    private void onDriversLoaded(List<FavoriteDriver> drivers) {
        final AnalyticsTracker io = AnalyticsTracker.getDefault();
        // Records how many favorites were loaded on each emission, for example 3 for a
        // three-driver list.
        io.setIntProperty("FavoriteDrivers", drivers.size());
        view.showDrivers(drivers);
    }

    @Override
    public void deleteDriver(FavoriteDriver driver) {
        Analytics.trackEvent(AnalyticsCategory.FAVORITES, "DRIVER_DELETED");
        repository.deleteDriver(driver.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> removeDriver(driver), Timber::e);
    }

    @Override
    public void assignDriver(Order order, String favoriteDriverId) {
        final FavoriteDriverData favoriteDriverData = new FavoriteDriverData(favoriteDriverId, true);
        // The update is addressed by the order's favorite-driver option id and carries the chosen
        // driver id; success only notifies the view, and the local list is not changed.
        final OrderUpdate orderUpdate = OrderUpdate.create(order.getFavoriteDriverOption().getId(), favoriteDriverData, FavoriteDriverData.class);
        repository.updateOrder(order.getId(), orderUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyViewChanged, Timber::e);
    }

    @Override
    public void loadDrivers() {
        // setDrivers runs in doOnNext after observeOn, so the field is set on the main thread just
        // before onDriversLoaded shows the same list.
        CacheStrategy.loadCached(cache, repository.getFavoriteDrivers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setDrivers)
                .subscribe(this::onDriversLoaded, Timber::e);
    }

    @Override
    public void renameDriver(final String alias, FavoriteDriver driver) {
        // Copies every field of the driver except the alias, which takes the new value; the id
        // stays the same so replaceDriver finds the old entry.
        FavoriteDriver updated = new FavoriteDriver(
                driver.getId(),
                driver.getName(),
                driver.getImage(),
                driver.getHeadquarter(),
                driver.getHeadquarterImage(),
                alias,
                driver.getCity()
        );
        Analytics.trackEvent(AnalyticsCategory.FAVORITES, "DRIVER_UPDATED");
        // The local list and cache change only after the server accepts the update.
        repository.updateDriver(driver.getId(), updated)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> replaceDriver(updated), Timber::e);
    }

    private void setDrivers(List<FavoriteDriver> drivers) {
        this.drivers = drivers;
    }

    private void notifyViewChanged() {
        view.notifyDriversChanged();
    }
}
