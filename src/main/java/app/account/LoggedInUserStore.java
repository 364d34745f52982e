/*
 * Reads, and never writes, the single login kept in the preferences it is given.
 */
package app.account;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The login of the app's versions before several accounts: one user at a time, kept in the
 * app-wide preferences. What it holds is the app token that user's login got (MBAPPTOKEN), by which
 * those versions knew the logged-in user; UserDataMigration hands it to the new user component.
 */
public final class LoggedInUserStore {
    /**
     * Changing this key would make the logins already stored under it unreadable.
     */
    private static final String KEY_LOGGED_IN_USER = "logged_in_user_id";

    private final SharedPreferences preferences;

    public LoggedInUserStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The stored login, null when nobody was logged in. */
    @Nullable
    public String getLoggedInUserId() {
        // A missing key gives null, not an empty string.
        return preferences.getString(KEY_LOGGED_IN_USER, null);
    }
}
