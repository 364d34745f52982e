/*
 * Dagger factory that builds a UserLocationProvider from four injected providers. get asks each
 * provider for a value on every call, in the order activity, permissions, location provider,
 * tracker, and passes them to newInstance, which calls the constructor directly. create is a
 * static shortcut for the constructor, so each factory keeps its own providers.
 */
package camera;

import dagger.internal.Factory;

import app.location.LocationProvider;

import app.maps.LocationPermissionHelper;
import app.maps.LocationTracker;

import javax.inject.Provider;

import app.activity.BaseActivity;

public final class UserLocationProviderFactory implements Factory<UserLocationProvider> {
  /**
   * The providers are stored as given; whether each get returns a shared or a fresh object depends
   * on the providers themselves.
   */
  private final Provider<BaseActivity> activityProvider;

  private final Provider<LocationPermissionHelper> permissionsProvider;

  private final Provider<LocationProvider> rxLocationProvider;

  private final Provider<LocationTracker> userLocationsProvider;

  public UserLocationProviderFactory(Provider<BaseActivity> activityProvider,
      Provider<LocationPermissionHelper> permissionsProvider,
      Provider<LocationProvider> rxLocationProvider,
      Provider<LocationTracker> userLocationsProvider) {
    this.activityProvider = activityProvider;
    this.permissionsProvider = permissionsProvider;
    this.rxLocationProvider = rxLocationProvider;
    this.userLocationsProvider = userLocationsProvider;
  }

  @Override
  public UserLocationProvider get() {
    // A new UserLocationProvider is built on each call, even when the providers return the same
    // objects.
    return newInstance(activityProvider.get(), permissionsProvider.get(), rxLocationProvider.get(), userLocationsProvider.get());
  }

  public static UserLocationProviderFactory create(Provider<BaseActivity> activityProvider,
      Provider<LocationPermissionHelper> permissionsProvider,
      Provider<LocationProvider> rxLocationProvider,
      Provider<LocationTracker> userLocationsProvider) {
    return new UserLocationProviderFactory(activityProvider, permissionsProvider, rxLocationProvider, userLocationsProvider);
  }

  public static UserLocationProvider newInstance(BaseActivity activity,
      LocationPermissionHelper permissions, LocationProvider rxLocation,
      LocationTracker userLocations) {
    return new UserLocationProvider(activity, permissions, rxLocation, userLocations);
  }
}
