/*
 * Each property reads or writes one key of the given SharedPreferences and writes through apply(),
 * which updates the in-memory values at once and saves to disk in the background. Only baseUrl is
 * derived rather than returned as stored. The Context constructor fixes both defaults when the
 * object is made. headQuarter falls back to its default only when no value is stored, so a blank
 * stored value is returned as it is, unlike a blank base URL.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import at.austrosoft.t4me.Holl_Inge.R
import okhttp3.HttpUrl

/**
 * Where the backend is and how requests to it are signed, kept in the app's default
 * SharedPreferences. The base URL is a setting: until one is stored, it is the JVM's "base_url"
 * property when the host (tests, the start command) sets one, else R.string.default_base_url; a
 * stored host or port (debug settings) replaces the one of the URL.
 */
class StorageSettings(
    private val preferences: SharedPreferences,
    private val defaultBaseUrl: String,
    private val defaultHeadQuarter: String? = null
) {

    @Suppress("DEPRECATION")
    constructor(context: Context) : this(
        PreferenceManager.getDefaultSharedPreferences(context),
        System.getProperty("base_url") ?: context.getString(R.string.default_base_url),
        context.getString(R.string.default_head_quarter)
    )

    /** The base URL that requests go to; setting null or blank goes back to the default. */
    var baseUrl: String
        get() {
            // defaultBaseUrl is fixed when the object is built, so setting the base_url system
            // property afterwards has no effect on this instance.
            val stored = preferences.getString(KEY_BASE_URL, null)?.takeIf { it.isNotBlank() } ?: defaultBaseUrl
            // A value that OkHttp cannot parse as an http or https URL is returned unchanged, and
            // the host and port overrides are then skipped.
            val url = HttpUrl.parse(stored) ?: return stored
            val builder = url.newBuilder()
            host?.takeIf { it.isNotBlank() }?.let { builder.host(it) }
            // A port that is not a whole number is ignored; with a stored port 8080, only the port
            // of the URL changes, while scheme, host and path stay.
            port?.toIntOrNull()?.let { builder.port(it) }
            return builder.build().toString()
        }
        set(value) = preferences.edit().putString(KEY_BASE_URL, value).apply()

    /**
     * SharedPreferences treats putString with null as removing the key, so storing a null host or
     * port stops it from overriding the URL.
     */
    var host: String?
        get() = preferences.getString(KEY_HOST, null)
        set(value) = preferences.edit().putString(KEY_HOST, value).apply()

    var port: String?
        get() = preferences.getString(KEY_PORT, null)
        set(value) = preferences.edit().putString(KEY_PORT, value).apply()

    /**
     * The dispatch centre (MBZENTRALE) chosen for this installation; until one is stored, the brand's
     * own (R.string.default_head_quarter), which the first request for the branding needs.
     */
    var headQuarter: String?
        get() = preferences.getString(KEY_HEAD_QUARTER, null) ?: defaultHeadQuarter
        set(value) = preferences.edit().putString(KEY_HEAD_QUARTER, value).apply()

    /** The key that request signatures (MBSIGNATURE) are made with; null until one is stored. */
    var signingKey: String?
        get() = preferences.getString(KEY_SIGNING_KEY, null)
        set(value) = preferences.edit().putString(KEY_SIGNING_KEY, value).apply()

    companion object {
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_HOST = "host"
        private const val KEY_PORT = "port"
        private const val KEY_HEAD_QUARTER = "head_quarter"
        private const val KEY_SIGNING_KEY = "signing_key"
    }
}
