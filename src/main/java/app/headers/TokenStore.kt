/*
 * Wraps one SharedPreferences key; getAppToken returns null until saveToken has stored a value.
 */
package app.headers

import android.content.SharedPreferences

/**
 * The app token (MBAPPTOKEN) that the backend hands a user, kept in that user's SharedPreferences
 * and sent back with that user's requests.
 */
class TokenStore(private val preferences: SharedPreferences) {

    fun getAppToken(): String? = preferences.getString(KEY_APP_TOKEN, null)

    fun saveToken(token: String) {
        // apply writes to disk asynchronously, but the new value can be read at once from memory.
        preferences.edit().putString(KEY_APP_TOKEN, token).apply()
    }

    companion object {
        private const val KEY_APP_TOKEN = "app_token"
    }
}
