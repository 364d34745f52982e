/*
 * Picks the locale, makes it the process default, and returns a new context whose configuration
 * carries it.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import common.LocaleUpdater
import common.LocaleUtils
import java.util.Locale

/**
 * Wraps a context so that its resources use a supported locale: the app language the user picked
 * (LocaleUpdater), else the context's own locale, when its language (or language-country, e.g.
 * "nl-BE") is among the supported ones, otherwise the fallback language.
 */
object LocaleContext {

    @JvmStatic
    fun wrap(context: Context, fallbackLanguage: String, supportedLanguages: Array<String>): Context {
        val current = LocaleUpdater.savedLocale(context) ?: LocaleUtils.configLocale(context.resources.configuration)
        val fallback = Locale(fallbackLanguage)
        val locale = if (LocaleUtils.isSupported(fallback, supportedLanguages, current)) current else fallback
        // Sets the default for the whole process, which DateFormatter's formatting reads.
        Locale.setDefault(locale)
        // A copy, so the passed context's configuration stays as it is.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // The returned context must be the one used for resources; the original keeps its old
        // locale.
        return context.createConfigurationContext(configuration)
    }
}
