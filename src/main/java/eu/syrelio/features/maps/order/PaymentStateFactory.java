package eu.syrelio.features.maps.order;

import app.data.RouteCache;

import javax.inject.Provider;

/**
 * Injection factory that builds a new RouteRepository on every get from the routing repository and
 * the route cache.
 */
public final class PaymentStateFactory implements dagger.internal.Factory<RouteRepository> {
    private final a_2<routing.RouteRepository> clientProvider;
    private final a_2<RouteCache> settingsProvider;

    public PaymentStateFactory(a_2<routing.RouteRepository> provider, a_2<RouteCache> provider2) {
        this.clientProvider = provider;
        this.settingsProvider = provider2;
    }

    public static PaymentStateFactory create(a_2<routing.RouteRepository> provider, a_2<RouteCache> provider2) {
        return new PaymentStateFactory(provider, provider2);
    }

    public static RouteRepository newInstance(routing.RouteRepository routeRepository, RouteCache routeCache) {
        return new RouteRepository(routeRepository, routeCache);
    }

    @Override
    public RouteRepository get() {
        return newInstance(clientProvider.get(), settingsProvider.get());
    }
}
