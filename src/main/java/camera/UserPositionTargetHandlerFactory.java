/*
 * Dagger factory that builds a UserPositionTargetHandler from a LocationProvider, a
 * LocationPermissionHelper, a UserLocationProvider and a BaseActivity. get pulls one value from
 * each provider per call and hands them to newInstance, which constructs a new handler every time;
 * create wraps the constructor. The constructor, create and newInstance all take their parameters
 * in the order location provider, permissions, user location provider, activity, which differs
 * from the order in which the fields are declared.
 */
package camera;

import dagger.internal.Factory;

import eu.syrelio.features.maps.camera.UserPositionTargetHandler;

import app.location.LocationProvider;

import app.maps.LocationPermissionHelper;

import javax.inject.Provider;

import app.activity.BaseActivity;

public final class UserPositionTargetHandlerFactory implements Factory<UserPositionTargetHandler> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<LocationPermissionHelper> permissionsProvider;

  private final Provider<UserLocationProvider> userLocationProvider;

  private final Provider<LocationProvider> rxLocationProvider;

  /**
   * Callers must pass arguments in this order; the fields are assigned by name, so their
   * declaration order does not matter.
   */
  public UserPositionTargetHandlerFactory(Provider<LocationProvider> rxLocationProvider,
      Provider<LocationPermissionHelper> permissionsProvider,
      Provider<UserLocationProvider> userLocationProvider,
      Provider<BaseActivity> activityProvider) {
    this.rxLocationProvider = rxLocationProvider;
    this.permissionsProvider = permissionsProvider;
    this.userLocationProvider = userLocationProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public UserPositionTargetHandler get() {
    return newInstance(rxLocationProvider.get(), permissionsProvider.get(), userLocationProvider.get(), activityProvider.get());
  }

  public static UserPositionTargetHandlerFactory create(Provider<LocationProvider> rxLocationProvider,
      Provider<LocationPermissionHelper> permissionsProvider,
      Provider<UserLocationProvider> userLocationProvider,
      Provider<BaseActivity> activityProvider) {
    return new UserPositionTargetHandlerFactory(rxLocationProvider, permissionsProvider, userLocationProvider, activityProvider);
  }

  public static UserPositionTargetHandler newInstance(LocationProvider rxLocation,
      LocationPermissionHelper permissions, UserLocationProvider userLocationProvider,
      BaseActivity activity) {
    return new UserPositionTargetHandler(rxLocation, permissions, userLocationProvider, activity);
  }
}
