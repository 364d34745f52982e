/*
 * Static helpers. One picks a configuration's primary locale across API levels. The other matches
 * a locale against supported entries, which may be a bare language or a language and country,
 * ignoring case.
 */
package common;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Reads the locale of a configuration and checks it against the languages the app supports.
 */
public final class LocaleUtils {

    private LocaleUtils() {}

    /**
     * The configuration's first locale (the only one before API 24).
     */
    @SuppressWarnings("deprecation")
    public static Locale configLocale(Configuration config) {
        // From API 24 the locale list is used; an empty list falls through to the older field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !config.getLocales().isEmpty()) {
            return config.getLocales().get(0);
        }
        // The default locale covers a configuration that has none.
        return config.locale != null ? config.locale : Locale.getDefault();
    }

    /**
     * True when the locale's language, or its language and country ("nl-BE"), is one of the
     * supported entries; the fallback locale counts as supported when the locale is missing.
     */
    public static boolean isSupported(Locale fallback, String[] supported, Locale locale) {
        if (locale == null) {
            // The fallback is checked with no fallback of its own, so this recurses at most one
            // level; a null locale with a null fallback gives false.
            return fallback != null && isSupported(null, supported, fallback);
        }
        String language = locale.getLanguage();
        // Without a country the tag ends in a dash, such as "nl-", so only the bare language entry
        // can match. A locale for Belgian Dutch matches "nl" or "NL-be".
        String tag = language + "-" + locale.getCountry();
        // An empty array supports nothing.
        for (String entry : supported) {
            if (entry.equalsIgnoreCase(language) || entry.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }
}
