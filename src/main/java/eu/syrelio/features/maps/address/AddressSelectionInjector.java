/*
 * Assigns collaborators onto an AddressSelectionActivity, with one static method per dependency,
 * each writing straight into a non-private field of the activity. Nothing here checks for null or
 * for a repeated call, so a later call simply replaces the earlier value. The only method that
 * does more than assign is injectController, which passes the controller to the activity's own
 * initController.
 */
package eu.syrelio.features.maps.address;

import places.PlacesIcons;

import app.data.RecentLocationRepository;

import eu.syrelio.features.poi.PoiAddressSource;

import app.geocode.CachedGeocoder;

import app.location.LocationProvider;

import app.maps.LocationPermissionHelper;

public final class AddressSelectionInjector {
    public static void injectCurrentLocationAddressResolver(final AddressSelectionActivity addressSelectionActivity, final LocationResolver locationResolver) {
        addressSelectionActivity.currentLocationAddressResolver = locationResolver;
    }

    /**
     * Start and destination presenters share the AddressPresenter type, so only the method chosen
     * decides which field gets a presenter; swapping the two calls would swap their roles without
     * any compile error.
     */
    public static void injectDestinationAddressPresenter(final AddressSelectionActivity addressSelectionActivity, final AddressPresenter presenter) {
        addressSelectionActivity.destinationAddressPresenter = presenter;
    }

    public static void injectGeoCodingService(final AddressSelectionActivity addressSelectionActivity, final CachedGeocoder geoCodingService) {
        addressSelectionActivity.geoCodingService = geoCodingService;
    }

    public static void injectLocationPermissionManager(final AddressSelectionActivity addressSelectionActivity, final LocationPermissionHelper locationPermissionManager) {
        addressSelectionActivity.locationPermissionManager = locationPermissionManager;
    }

    public static void injectPoiRepository(final AddressSelectionActivity addressSelectionActivity, final PoiAddressSource poiRepository) {
        addressSelectionActivity.poiRepository = poiRepository;
    }

    public static void injectRecentLocationDao(final AddressSelectionActivity addressSelectionActivity, final RecentLocationRepository recentLocationDao) {
        addressSelectionActivity.recentLocationDao = recentLocationDao;
    }

    public static void injectRxLocation(final AddressSelectionActivity addressSelectionActivity, final LocationProvider rxLocation) {
        addressSelectionActivity.rxLocation = rxLocation;
    }

    public static void injectSaveRecentLocationUseCase(final AddressSelectionActivity addressSelectionActivity, final RecentLocationStore saveRecentLocationUseCase) {
        addressSelectionActivity.saveRecentLocationUseCase = saveRecentLocationUseCase;
    }

    public static void injectStartAddressPresenter(final AddressSelectionActivity addressSelectionActivity, final AddressPresenter startAddressPresenter) {
        addressSelectionActivity.startAddressPresenter = startAddressPresenter;
    }

    public static void injectUpdateFavoritesUseCase(final AddressSelectionActivity addressSelectionActivity, final BookmarkManager updateFavoritesUseCase) {
        addressSelectionActivity.updateFavoritesUseCase = updateFavoritesUseCase;
    }

    /**
     * Calls initController instead of assigning a field, so any setup that method performs runs at
     * the moment of injection.
     */
    public static void injectController(final AddressSelectionActivity addressSelectionActivity, final PlacesIcons controller) {
        addressSelectionActivity.initController(controller);
    }
}
