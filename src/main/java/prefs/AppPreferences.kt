/*
 * Wraps one SharedPreferences file in typed properties; every getter reads the file and every
 * setter writes at once with apply, so the new value is visible in memory right away while the
 * disk write happens in the background.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * App-wide settings that outlive a user session, kept in the "app_preferences" SharedPreferences.
 */
class AppPreferences(private val preferences: SharedPreferences) {

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    constructor(context: Context) : this(context.getSharedPreferences(NAME, Context.MODE_PRIVATE))

    /** Made once on first use and kept from then on. */
    val installationId: String
        get() = preferences.getString(KEY_INSTALLATION_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_INSTALLATION_ID, it).apply() }

    /** The score the backend gave the client, sent back as MBSCORE. */
    var clientScore: String?
        get() = preferences.getString(KEY_CLIENT_SCORE, null)
        set(value) = preferences.edit().putString(KEY_CLIENT_SCORE, value).apply()

    /**
     * Kept as an opaque string; setting null removes the key, as putString with null does.
     */
    var galsaLixJson: String?
        get() = preferences.getString(KEY_GALSALIX, null)
        set(value) = preferences.edit().putString(KEY_GALSALIX, value).apply()

    /**
     * The stored set is copied with toSet(), since SharedPreferences forbids changing the set it
     * returns; an absent key reads as an empty set.
     */
    var pendingOrderIds: Set<String>
        get() = preferences.getStringSet(KEY_PENDING_ORDERS, null)?.toSet() ?: emptySet()
        set(value) = preferences.edit().putStringSet(KEY_PENDING_ORDERS, value).apply()

    /**
     * Same copy on read as pendingOrderIds; the setter replaces the whole set rather than adding
     * to it.
     */
    var loggedInUserIds: Set<String>
        get() = preferences.getStringSet(KEY_LOGGED_IN_USERS, null)?.toSet() ?: emptySet()
        set(value) = preferences.edit().putStringSet(KEY_LOGGED_IN_USERS, value).apply()

    /**
     * Setting null removes the key, so the getter then returns null again.
     */
    var activeUserId: String?
        get() = preferences.getString(KEY_ACTIVE_USER, null)
        set(value) = preferences.edit().putString(KEY_ACTIVE_USER, value).apply()

    /**
     * Boolean flags read as false until first written.
     */
    var isGooglePayAutomaticallyAdded: Boolean
        get() = preferences.getBoolean(KEY_GOOGLE_PAY_ADDED, false)
        set(value) = preferences.edit().putBoolean(KEY_GOOGLE_PAY_ADDED, value).apply()

    var isDragTutorialShown: Boolean
        get() = preferences.getBoolean(KEY_DRAG_TUTORIAL, false)
        set(value) = preferences.edit().putBoolean(KEY_DRAG_TUTORIAL, value).apply()

    var isRatingDisabled: Boolean
        get() = preferences.getBoolean(KEY_RATING_DISABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_RATING_DISABLED, value).apply()

    /**
     * Reads 0 until first set.
     */
    var ratingPromptTime: Long
        get() = preferences.getLong(KEY_RATING_PROMPT_TIME, 0L)
        set(value) = preferences.edit().putLong(KEY_RATING_PROMPT_TIME, value).apply()

    /** Writes pending changes to disk now. */
    fun persistChanges() {
        preferences.edit().commit()
    }

    companion object {
        /**
         * Keys are part of the stored data: renaming one loses the value already saved under the
         * old name.
         */
        private const val NAME = "app_preferences"
        private const val KEY_INSTALLATION_ID = "installation_id"
        private const val KEY_CLIENT_SCORE = "client_score"
        private const val KEY_GALSALIX = "galsalix_json"
        private const val KEY_PENDING_ORDERS = "pending_order_ids"
        private const val KEY_LOGGED_IN_USERS = "logged_in_user_ids"
        private const val KEY_ACTIVE_USER = "active_user_id"
        private const val KEY_GOOGLE_PAY_ADDED = "google_pay_automatically_added"
        private const val KEY_DRAG_TUTORIAL = "drag_tutorial_shown"
        private const val KEY_RATING_DISABLED = "rating_disabled"
        private const val KEY_RATING_PROMPT_TIME = "rating_prompt_time"
    }
}
