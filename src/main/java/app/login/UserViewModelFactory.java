/*
 * Dagger factory that builds a UserSession from four providers. Each get call pulls one value from
 * every provider and passes them in constructor order, so each call builds a new UserSession.
 */
package app.login;

import app.api.ApiService;
import prefs.AppPreferences;

import eu.syrelio.App;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserViewModelFactory implements Factory<UserSession> {
    private final Provider<App> app;
    private final Provider<ApiService> apiService;
    private final Provider<CachedUserSource> cache;
    private final Provider<AppPreferences> preferences;

    public UserViewModelFactory(Provider<App> app2, Provider<ApiService> apiService2, Provider<CachedUserSource> cache2, Provider<AppPreferences> preferences2) {
        this.app = app2;
        this.apiService = apiService2;
        this.cache = cache2;
        this.preferences = preferences2;
    }

    public static UserViewModelFactory create(Provider<App> app2, Provider<ApiService> apiService2, Provider<CachedUserSource> cache2, Provider<AppPreferences> preferences2) {
        return new UserViewModelFactory(app2, apiService2, cache2, preferences2);
    }

    /**
     * Builds a UserSession without providers. The argument order must follow the UserSession
     * constructor: app, apiService, cache, preferences.
     */
    public static UserSession newInstance(App app2, ApiService apiService2, CachedUserSource cache2, AppPreferences preferences2) {
        return new UserSession(app2, apiService2, cache2, preferences2);
    }

    @Override
    public UserSession get() {
        return newInstance(this.app.get(), this.apiService.get(), this.cache.get(), this.preferences.get());
    }
}
