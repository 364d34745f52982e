/*
 * Dagger factory that builds a StartAddressResolver from a location permission helper, a location
 * provider and a cached geocoder. create wraps the three providers. get reads one value from each
 * provider and passes them, in that order, to newInstance, which calls the constructor.
 * newInstance can also be called directly when the dependencies are already at hand.
 */
package eu.syrelio.features.maps.order;

import dagger.internal.Factory;

import app.geocode.CachedGeocoder;

import javax.inject.Provider;

import app.location.LocationProvider;

import app.maps.LocationPermissionHelper;

public final class OrderMapViewModelFactory implements Factory<StartAddressResolver> {
    private final Provider<LocationPermissionHelper> repositoryProvider;
    private final Provider<LocationProvider> settingsProvider;
    private final Provider<CachedGeocoder> configProvider;

    public OrderMapViewModelFactory(Provider<LocationPermissionHelper> repositoryProvider, Provider<LocationProvider> settingsProvider, Provider<CachedGeocoder> configProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static OrderMapViewModelFactory create(Provider<LocationPermissionHelper> repositoryProvider, Provider<LocationProvider> settingsProvider, Provider<CachedGeocoder> configProvider) {
        return new OrderMapViewModelFactory(repositoryProvider, settingsProvider, configProvider);
    }

    public static StartAddressResolver newInstance(LocationPermissionHelper repository, LocationProvider settings, CachedGeocoder config) {
        return new StartAddressResolver(repository, settings, config);
    }

    @Override
    public StartAddressResolver get() {
        // A new resolver is made on each call. Whether its dependencies are shared between calls
        // depends on the providers given to create.
        return newInstance(this.repositoryProvider.get(), this.settingsProvider.get(), this.configProvider.get());
    }
}
