/*
 * Creates OrderPoller objects for an order ID, taking the ApiService from a provider each time a
 * poller is made.
 */
package app.order.tracking;

import app.api.ApiService;
import javax.inject.Provider;

public final class OrderPollerCreator {
    private final Provider<ApiService> apiServiceProvider;

    public OrderPollerCreator(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public OrderPoller createPoller(String str) {
        // Each call builds a fresh poller whose constructor starts its first request at once.
        // Keeping one poller per ID is left to OrderPollerCache.
        OrderPoller orderPoller = new OrderPoller(str, this.apiServiceProvider.get());
        return orderPoller;
    }

    public static OrderPollerCreator create(Provider<ApiService> apiServiceProvider) {
        return new OrderPollerCreator(apiServiceProvider);
    }

    public static OrderPoller newOrderPoller(String str, ApiService apiService) {
        OrderPoller orderPoller = new OrderPoller(str, apiService);
        return orderPoller;
    }
}
