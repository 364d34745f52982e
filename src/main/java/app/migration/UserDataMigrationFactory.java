package app.migration;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import session.UserSessionManager;

import com.squareup.moshi.Moshi;

public final class UserDataMigrationFactory implements e_2<UserDataMigration> {
    /**
     * Providers are resolved on each get call, so every migration gets the dependencies current at
     * that time.
     */
    private final a_2<UserSessionManager> userManagerProvider;
    private final a_2<SharedPreferences> preferencesProvider;
    private final a_2<s_2> moshiProvider;

    public UserDataMigrationFactory(
            final a_2<UserSessionManager> userManagerProvider,
            final a_2<SharedPreferences> preferencesProvider,
            final a_2<s_2> moshiProvider
    ) {
        this.userManagerProvider = userManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.moshiProvider = moshiProvider;
    }

    public static UserDataMigrationFactory create(
            final a_2<UserSessionManager> userManagerProvider,
            final a_2<SharedPreferences> preferencesProvider,
            final a_2<s_2> moshiProvider
    ) {
        return new UserDataMigrationFactory(userManagerProvider, preferencesProvider, moshiProvider);
    }

    /**
     * Builds a migration directly from ready dependencies, without providers.
     */
    public static UserDataMigration newMigration(
            final UserSessionManager userManager,
            final SharedPreferences globalPreferences,
            final s_2 moshi
    ) {
        return new UserDataMigration(userManager, globalPreferences, moshi);
    }

    @Override
    public UserDataMigration get() {
        // Each call returns a new UserDataMigration.
        return newMigration(userManagerProvider.get(), preferencesProvider.get(), moshiProvider.get());
    }
}
