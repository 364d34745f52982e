/*
 * Dagger factory that builds a new LocationPermissionHelper for the provided activity.
 * createInstance allows building one directly.
 */
package app.maps;

import app.activity.BaseActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceProvider implements Factory<LocationPermissionHelper> {
    private final Provider<BaseActivity> activityProvider;

    public ServiceProvider(Provider<BaseActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ServiceProvider create(Provider<BaseActivity> activityProvider) {
        return new ServiceProvider(activityProvider);
    }

    public static LocationPermissionHelper createInstance(BaseActivity activity) {
        return new LocationPermissionHelper(activity);
    }

    @Override
    public LocationPermissionHelper get() {
        // Nothing is cached, so each call asks the provider for the activity again and builds a
        // new helper.
        return createInstance(activityProvider.get());
    }
}
