package app.favorites;

import eu.syrelio.api.model.FavoriteDriver;

import java.util.List;

/**
 * Screen showing favorite drivers and reacting to their changes.
 */
public interface FavoriteDriversView {

    /**
     * Show all drivers in a list to select
     *
     * @param taxiDrivers list of drivers
     */
    void showDrivers(List<FavoriteDriver> taxiDrivers);


    /**
     * Notify data changed
     * Called after a favorite driver was assigned to an order
     */
    void notifyDriversChanged();
}
