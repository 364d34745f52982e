/*
 * Static setter that stores an ApiService directly into an OrderMessageActivity field.
 */
package eu.syrelio.features.maps.active;

import app.api.ApiService;

public final class OrderMessageActivityInjector {
    public static void injectApiService(OrderMessageActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
