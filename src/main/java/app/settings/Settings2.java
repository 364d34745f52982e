/*
 * Stores the account in the SharedPreferences passed in, writing the user and the user data as
 * Moshi JSON and reading both back through one shared parser. setUser also writes a timestamp in
 * the same edit: the current time for a user and 0 when the user is cleared. Reads never throw,
 * because a missing key and JSON that cannot be parsed both come back as null.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.user.User;
import timber.log.Timber;

/**
 * One user's stored account: the user and the user data, kept as JSON in that user's preferences
 * ("user-" followed by the ID), with the time the user was stored.
 */
public final class Settings2 {
    private static final String KEY_USER = "user";
    private static final String KEY_USER_TIMESTAMP = "user_timestamp";
    private static final String KEY_USER_DATA = "user_data";

    private final SharedPreferences preferences;
    private final JsonAdapter<User> userAdapter;
    private final JsonAdapter<UserData> userDataAdapter;

    public Settings2(SharedPreferences preferences, Moshi moshi) {
        this.preferences = preferences;
        this.userAdapter = moshi.adapter(User.class);
        this.userDataAdapter = moshi.adapter(UserData.class);
    }

    @Nullable
    public User getUser() {
        return read(KEY_USER, userAdapter);
    }

    /** Milliseconds of the last setUser, 0 when no user was stored. */
    public long getUserTimestamp() {
        return preferences.getLong(KEY_USER_TIMESTAMP, 0L);
    }

    public void setUser(@Nullable User user) {
        // Putting a null string removes the key, so a later getUser finds nothing and returns
        // null.
        preferences.edit()
                .putString(KEY_USER, user == null ? null : userAdapter.toJson(user))
                .putLong(KEY_USER_TIMESTAMP, user == null ? 0L : System.currentTimeMillis())
                .apply();
    }

    @Nullable
    public UserData getUserData() {
        return read(KEY_USER_DATA, userDataAdapter);
    }

    public void setUserData(@Nullable UserData userData) {
        preferences.edit()
                .putString(KEY_USER_DATA, userData == null ? null : userDataAdapter.toJson(userData))
                .apply();
    }

    /** True while no user data is stored. */
    public boolean isEmpty() {
        // Parses the stored JSON on every call, and an unreadable entry counts as empty because
        // read returns null for it.
        return getUserData() == null;
    }

    @Nullable
    private <T> T read(String key, JsonAdapter<T> adapter) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Stored JSON null also comes back as null, so callers see it the same as a missing
            // entry.
            return adapter.fromJson(json);
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Stored %s unreadable", key);
            return null;
        }
    }
}
