/*
 * Dagger factory that builds a UserDataMigration from three providers. It fetches the session
 * manager, shared preferences and Moshi anew on each get, so every call yields a fresh migration
 * step.
 */
package app.migration;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import session.UserSessionManager;

import com.squareup.moshi.Moshi;

public final class UserDataMigrationFactory implements Factory<UserDataMigration> {
    private final Provider<UserSessionManager> userManagerProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Moshi> moshiProvider;

    public UserDataMigrationFactory(
            final Provider<UserSessionManager> userManagerProvider,
            final Provider<SharedPreferences> preferencesProvider,
            final Provider<Moshi> moshiProvider
    ) {
        this.userManagerProvider = userManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.moshiProvider = moshiProvider;
    }

    /**
     * Static entry point for generated component code; it does the same as the constructor.
     */
    public static UserDataMigrationFactory create(
            final Provider<UserSessionManager> userManagerProvider,
            final Provider<SharedPreferences> preferencesProvider,
            final Provider<Moshi> moshiProvider
    ) {
        return new UserDataMigrationFactory(userManagerProvider, preferencesProvider, moshiProvider);
    }

    /**
     * Builds a migration directly from concrete dependencies and bypasses the providers; get calls
     * it after resolving each provider.
     */
    public static UserDataMigration newMigration(
            final UserSessionManager userManager,
            final SharedPreferences globalPreferences,
            final Moshi moshi
    ) {
        return new UserDataMigration(userManager, globalPreferences, moshi);
    }

    @Override
    public UserDataMigration get() {
        // Providers are queried in constructor argument order on every call, and nothing is cached
        // here.
        return newMigration(userManagerProvider.get(), preferencesProvider.get(), moshiProvider.get());
    }
}
