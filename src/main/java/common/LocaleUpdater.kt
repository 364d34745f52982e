/*
 * Keeps the chosen language as a tag in the default shared preferences and reads it back. update
 * also makes it the default Locale of the running process.
 */
package common

import android.content.Context
import android.preference.PreferenceManager
import java.util.Locale

/**
 * The app language the user picked in the settings; no saved locale means the device's own.
 */
object LocaleUpdater {

    private const val KEY = "app_locale"

    /** Saves [locale] as the app language, or clears the choice when it is null. */
    @JvmStatic
    fun update(context: Context, locale: Locale?) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // Stored as a language tag; Locale("nl", "BE"), for example, becomes "nl-BE", which
        // forLanguageTag below reads back.
        if (locale == null) editor.remove(KEY) else editor.putString(KEY, locale.toLanguageTag())
        // Written at once: the caller restarts the process right after.
        editor.commit()
        // Clearing the choice leaves the current default locale unchanged.
        if (locale != null) Locale.setDefault(locale)
    }

    /** The saved app language, or null while the device's own is used. */
    @JvmStatic
    fun savedLocale(context: Context): Locale? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            ?.let { Locale.forLanguageTag(it) }
}
