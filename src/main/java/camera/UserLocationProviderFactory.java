package camera;

import dagger.internal.Factory;

import app.location.LocationProvider;

import app.maps.LocationPermissionHelper;
import app.maps.LocationTracker;

import javax.inject.Provider;

import ui.BaseActivity;

/**
 * Builds a location provider, reading each dependency from its provider on every get call.
 */
public final class UserLocationProviderFactory implements e_2<UserLocationProvider> {
  private final a_2<BaseActivity> activityProvider;

  private final a_2<LocationPermissionHelper> permissionsProvider;

  private final a_2<LocationProvider> rxLocationProvider;

  private final a_2<LocationTracker> userLocationsProvider;

  public UserLocationProviderFactory(a_2<BaseActivity> activityProvider,
      a_2<LocationPermissionHelper> permissionsProvider,
      a_2<LocationProvider> rxLocationProvider,
      a_2<LocationTracker> userLocationsProvider) {
    this.activityProvider = activityProvider;
    this.permissionsProvider = permissionsProvider;
    this.rxLocationProvider = rxLocationProvider;
    this.userLocationsProvider = userLocationsProvider;
  }

  @Override
  public UserLocationProvider get() {
    // Every call makes a new instance; nothing is cached here.
    return newInstance(activityProvider.get(), permissionsProvider.get(), rxLocationProvider.get(), userLocationsProvider.get());
  }

  public static UserLocationProviderFactory create(a_2<BaseActivity> activityProvider,
      a_2<LocationPermissionHelper> permissionsProvider,
      a_2<LocationProvider> rxLocationProvider,
      a_2<LocationTracker> userLocationsProvider) {
    return new UserLocationProviderFactory(activityProvider, permissionsProvider, rxLocationProvider, userLocationsProvider);
  }

  /**
   * Argument order matches the constructor: activity, permissions, location source, tracker.
   */
  public static UserLocationProvider newInstance(BaseActivity activity,
      LocationPermissionHelper permissions, LocationProvider rxLocation,
      LocationTracker userLocations) {
    return new UserLocationProvider(activity, permissions, rxLocation, userLocations);
  }
}
