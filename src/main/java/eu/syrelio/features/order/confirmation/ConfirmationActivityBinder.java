/*
 * Static setters that each place one injected dependency into a field of an
 * OrderConfirmationActivity.
 */
package eu.syrelio.features.order.confirmation;

import app.api.ApiService;
import app.maps.OrderSubmitter;
import app.order.tracking.RouteOverlayController;
import app.order2.RepositoryCache;
import app.login.UserSession;

public final class ConfirmationActivityBinder {
    public static void setApiService(OrderConfirmationActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }

    public static void setOrderDraftManager(OrderConfirmationActivity instance, RepositoryCache repositoryCache) {
        instance.draftManager = repositoryCache;
    }

    /**
     * Writes the orderUseCase field, not a field named after the method.
     */
    public static void setTracker(OrderConfirmationActivity instance, OrderSubmitter trackRequest) {
        instance.orderUseCase = trackRequest;
    }

    public static void setRouteProvider(OrderConfirmationActivity instance, RouteOverlayController routeOverlayController) {
        instance.routeAdapter = routeOverlayController;
    }

    /**
     * Assigns the UserSession to the activity's userRepository field.
     */
    public static void setMapController(OrderConfirmationActivity instance, UserSession userSession) {
        instance.userRepository = userSession;
    }
}
