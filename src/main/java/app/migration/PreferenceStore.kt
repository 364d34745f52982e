/*
 * Wraps one private SharedPreferences file for values that must survive sign-out, read and written
 * through typed accessors.
 */
package app.migration

import android.content.Context
import android.content.SharedPreferences
import java.time.Instant

/**
 * App-wide settings that outlive user sessions: the last data migration version reached and when
 * the notification permission was last asked for.
 */
class PreferenceStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** The last migration version that has run; 0 before any migration. */
    var version: Int
        get() = preferences.getInt(KEY_VERSION, 0)
        set(value) {
            // apply persists asynchronously; a getter called right after reads the new value from
            // memory.
            preferences.edit().putInt(KEY_VERSION, value).apply()
        }

    /** Marks that a migration run has begun, with the time it began. */
    fun startMigration() {
        // Writes only the start time; version is left unchanged.
        preferences.edit().putLong(KEY_MIGRATION_STARTED_AT, System.currentTimeMillis()).apply()
    }

    fun getNotificationPermissionAskedAt(): Instant? =
        if (preferences.contains(KEY_PERMISSION_ASKED_AT)) Instant.ofEpochMilli(preferences.getLong(KEY_PERMISSION_ASKED_AT, 0L)) else null

    fun setNotificationPermissionAskedAt(time: Instant) {
        preferences.edit().putLong(KEY_PERMISSION_ASKED_AT, time.toEpochMilli()).apply()
    }

    private companion object {
        const val NAME = "preference_store"
        const val KEY_VERSION = "migration_version"
        const val KEY_MIGRATION_STARTED_AT = "migration_started_at"
        const val KEY_PERMISSION_ASKED_AT = "notification_permission_asked_at"
    }
}
