package drivers;

/**
 * Receives the outcome of FavoriteDriverPresenter.toggleFavorite.
 */
public interface FavoriteDriverView {

    /** The driver is no longer a favourite. */
    void onFavoriteDriverDeleted(boolean isWishlisted);

    /** The driver became a favourite. */
    void onDriverSelected();
}
