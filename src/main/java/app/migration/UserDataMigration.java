package app.migration;

import android.content.SharedPreferences;

import app.account.LoggedInUserStore;
import app.settings.Settings2;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.signup.UserData;

import timber.log.Timber;

import session.UserSessionManager;

import com.squareup.moshi.Moshi;

/**
 * Migrates a user logged in with the old stored user data to the user manager.
 */
public final class UserDataMigration implements MigrationStep {
    private final UserSessionManager userManager;
    private final SharedPreferences preferences;
    private final Moshi moshi;

    public UserDataMigration(
            final UserSessionManager userManager,
            final SharedPreferences globalPreferences,
            final Moshi moshi
    ) {
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        Intrinsics.checkNotNullParameter(globalPreferences, "globalPreferences");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.userManager = userManager;
        this.preferences = globalPreferences;
        this.moshi = moshi;
    }

    @Override
    public void run() {
        final LoggedInUserStore userStore = new LoggedInUserStore(preferences);
        final String oldPreId = userStore.getLoggedInUserId();

        // Without a stored user ID there is nothing to migrate.
        if (oldPreId == null || oldPreId.length() == 0) {
            return;
        }
        Timber.d("User logged in with " + oldPreId + ", migrating...");

        // We don't even have any user information stored, so we can skip.
        final UserData user = new Settings2(preferences, moshi).getUserData();
        // An ID without stored user data cannot be migrated, so nothing is written.
        if (user == null) {
            return;
        }
        Timber.d("User " + user.getFullName() + " (" + user.getEmail() + "), migrating...");

        // Hand the stored user data to the user manager, and the stored login's token to the new session.
        userManager.login(user).getTokenStore().saveToken(oldPreId);
    }
}
