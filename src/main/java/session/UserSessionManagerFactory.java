/*
 * Dagger factory for UserSessionManager. Each get reads AppPreferences from its provider and
 * passes the builder provider itself, so the manager can request a builder for each user ID it has
 * not cached yet.
 */
package session;

import prefs.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSessionManagerFactory implements Factory<UserSessionManager> {

    private final Provider<AppPreferences> preferencesProvider;

    private final Provider<UserComponent.UserComponentBuilder> componentBuilderProvider;

    public UserSessionManagerFactory(Provider<AppPreferences> preferencesProvider, Provider<UserComponent.UserComponentBuilder> componentBuilderProvider) {
        this.preferencesProvider = preferencesProvider;
        this.componentBuilderProvider = componentBuilderProvider;
    }

    public static UserSessionManagerFactory create(Provider<AppPreferences> preferencesProvider, Provider<UserComponent.UserComponentBuilder> componentBuilderProvider) {
        return new UserSessionManagerFactory(preferencesProvider, componentBuilderProvider);
    }

    /**
     * Constructing the manager restores the persisted session at once. This may build components
     * and, after an account-name change, rewrite the persisted ID set.
     */
    public static UserSessionManager newInstance(AppPreferences preferences, Provider<UserComponent.UserComponentBuilder> componentBuilder) {
        return new UserSessionManager(preferences, componentBuilder);
    }

    @Override
    public UserSessionManager get() {
        return newInstance(preferencesProvider.get(), componentBuilderProvider);
    }
}
