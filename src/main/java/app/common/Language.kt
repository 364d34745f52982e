/*
 * Reads the default locale's language code and turns a locale into a BCP 47 language tag.
 */
package app.common

import java.util.Locale

class Language {

    fun getCurrentLanguage(): String {
        return Locale.getDefault().language
    }

    companion object {
        fun languageTagOf(loc: Locale): String = loc.toLanguageTag()
    }

}
