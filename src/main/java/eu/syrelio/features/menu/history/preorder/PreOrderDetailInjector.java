/*
 * Assigns dependencies into fields of a PreOrderDetailActivity, one static method per field, after
 * the activity already exists.
 */
package eu.syrelio.features.menu.history.preorder;

import app.api.ApiService;

import app.login.UserSession;

import app.order.tracking.RouteOverlayController;

public final class PreOrderDetailInjector {
    /**
     * Each method writes the field that matches its parameter type: this one sets apiService, the
     * next routeOverlayController, and the last userSession.
     */
    public static void injectOrder(PreOrderDetailActivity preOrderDetailActivity, ApiService apiService) {
        preOrderDetailActivity.apiService = apiService;
    }

    public static void injectDetails(PreOrderDetailActivity preOrderDetailActivity, RouteOverlayController routeOverlayController) {
        preOrderDetailActivity.routeOverlayController = routeOverlayController;
    }

    public static void injectOptions(PreOrderDetailActivity preOrderDetailActivity, UserSession userSession) {
        preOrderDetailActivity.userSession = userSession;
    }
}
