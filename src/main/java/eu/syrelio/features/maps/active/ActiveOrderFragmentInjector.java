/*
 * Static setters for an ActiveOrderFragment, one per field, each writing the given collaborator
 * straight into that field of the instance. Nothing is checked or copied, so a field holds
 * whatever was last passed in, including null. The fields must be visible to this package, since
 * they are assigned directly and not through setters.
 */
package eu.syrelio.features.maps.active;

import destination.MapOverlayDelegate;

import eu.syrelio.features.maps.order.RouteRepository;
import eu.syrelio.features.maps.order.product.ProductOptionFormMapper;

import app.validation.ConnectivityObserver;

import prefs.AppPreferences;

import app.login.UserSession;

public final class ActiveOrderFragmentInjector {
    /**
     * Changing the visibility or type of any of these fragment fields breaks the matching method
     * here.
     */
    public static void injectEnRouteAnimator(ActiveOrderFragment instance, ActiveOrderMap enRouteAnimator) {
        instance.enRouteAnimator = enRouteAnimator;
    }

    public static void injectUserRepository(ActiveOrderFragment instance, UserSession userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectOrderTracker(ActiveOrderFragment instance, RouteRepository orderTracker) {
        instance.orderTracker = orderTracker;
    }

    public static void injectOptionMapper(ActiveOrderFragment instance, ProductOptionFormMapper optionMapper) {
        instance.optionMapper = optionMapper;
    }

    public static void injectAppPreferences(ActiveOrderFragment instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectOverlayAdapter(ActiveOrderFragment instance, MapOverlayDelegate overlayAdapter) {
        instance.overlayAdapter = overlayAdapter;
    }

    public static void injectConnection(ActiveOrderFragment instance, ConnectivityObserver connection) {
        instance.connection = connection;
    }
}
