package drivers;

import eu.syrelio.api.model.order.OptionFavoriteDriver;

/**
 * Marks or unmarks the driver of one ride as a favourite, through the ride's favourite-driver
 * option.
 */
public interface FavoriteDriverPresenter {

    /** The ride's favourite-driver option; toggling does nothing until it is set. */
    void setOption(OptionFavoriteDriver option);

    /** Switches the driver's favourite state on the given order. */
    void toggleFavorite(String orderId);
}
