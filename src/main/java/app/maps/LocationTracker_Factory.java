/*
 * Dependency-injection factory that builds LocationTracker instances from providers of the
 * location source and the permission checker.
 */
package app.maps;

import app.location.LocationProvider;
import app.stations.PermissionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTracker_Factory implements Factory<LocationTracker> {
    private final Provider<LocationProvider> locationSourceProvider;

    private final Provider<PermissionChecker> permissionRepositoryProvider;

    public LocationTracker_Factory(Provider<LocationProvider> locationSource, Provider<PermissionChecker> permissionRepository) {
        this.locationSourceProvider = locationSource;
        this.permissionRepositoryProvider = permissionRepository;
    }

    @Override
    public LocationTracker get() {
        // Each call fetches fresh values from both providers and constructs a new tracker, whose
        // constructor starts its own passive location subscription at once.
        return newInstance(this.locationSourceProvider.get(), this.permissionRepositoryProvider.get());
    }

    /**
     * create wraps providers in a factory, and newInstance builds a tracker directly from ready
     * instances.
     */
    public static LocationTracker_Factory create(Provider<LocationProvider> locationSource, Provider<PermissionChecker> permissionRepository) {
        return new LocationTracker_Factory(locationSource, permissionRepository);
    }

    public static LocationTracker newInstance(LocationProvider location, PermissionChecker permissionRepository) {
        return new LocationTracker(location, permissionRepository);
    }
}
