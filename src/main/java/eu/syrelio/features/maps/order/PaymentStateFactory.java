/*
 * Dagger factory for this package's RouteRepository, built from an app.geocode2.RouteRepository
 * and a RouteCache. Each get() reads both providers and creates a new instance.
 */
package eu.syrelio.features.maps.order;

import app.data.RouteCache;

import javax.inject.Provider;

/**
 * Two classes share the name RouteRepository: the produced one is in this package and the injected
 * one is in app.geocode2.
 */
public final class PaymentStateFactory implements dagger.internal.Factory<RouteRepository> {
    private final Provider<app.geocode2.RouteRepository> clientProvider;
    private final Provider<RouteCache> settingsProvider;

    public PaymentStateFactory(Provider<app.geocode2.RouteRepository> provider, Provider<RouteCache> provider2) {
        this.clientProvider = provider;
        this.settingsProvider = provider2;
    }

    public static PaymentStateFactory create(Provider<app.geocode2.RouteRepository> provider, Provider<RouteCache> provider2) {
        return new PaymentStateFactory(provider, provider2);
    }

    public static RouteRepository newInstance(app.geocode2.RouteRepository routeRepository, RouteCache routeCache) {
        return new RouteRepository(routeRepository, routeCache);
    }

    @Override
    public RouteRepository get() {
        return newInstance(clientProvider.get(), settingsProvider.get());
    }
}
