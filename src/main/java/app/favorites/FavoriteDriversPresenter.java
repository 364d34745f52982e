package app.favorites;

import eu.syrelio.api.model.FavoriteDriver;
import eu.syrelio.api.model.Order;

/**
 * Operations on the user's favorite drivers; results are reported through FavoriteDriversView.
 */
public interface FavoriteDriversPresenter {


    /**
     * Delete favorite driver from list and server
     * @param driver to delete
     */
    void deleteDriver(FavoriteDriver driver);

    /**
     * Assign favorite driver to an {@link Order}
     * @param order {@link Order} order to a assign a favorite driver to
     * @param favoriteDriverId favorite driver identifier
     */
    void assignDriver(Order order, String favoriteDriverId);

    /**
     * Loads drivers, serving cached data first where available.
     */
    void loadDrivers();

    /**
     * Sets a new alias for the driver, keeping all other fields.
     */
    void renameDriver(String newName, FavoriteDriver driver);
}
