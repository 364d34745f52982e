/*
 * Dagger factory for PermissionChecker: get takes an App from the provider and builds a new
 * checker on every call, keeping no instance itself. Each returned checker still needs register
 * before it sees permission results.
 */
package app.stations;

import dagger.internal.Factory;

import eu.syrelio.App;

import javax.inject.Provider;

public final class PermissionCheckerFactory implements Factory<PermissionChecker> {
    private final Provider<App> appProvider;

    public PermissionCheckerFactory(Provider<App> appProvider) {
        this.appProvider = appProvider;
    }

    public static PermissionCheckerFactory create(Provider<App> appProvider) {
        return new PermissionCheckerFactory(appProvider);
    }

    public static PermissionChecker newInstance(App app) {
        return new PermissionChecker(app);
    }

    @Override
    public PermissionChecker get() {
        return newInstance((App) this.appProvider.get());
    }
}
