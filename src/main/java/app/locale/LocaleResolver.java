/*
 * Chooses the app's locale and narrows device locales to the supported languages. resolveLocale
 * keeps the configuration locale when LocaleUtils.isSupported accepts it and otherwise uses
 * English. filterSupportedLocales merges the available locales, sorted by language and stripped of
 * variants, against the supported language list in one forward pass.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;

import common.LocaleUtils;

import app.core.AppConfig;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Filters supported locales and resolves the default locale for the application.
 * @see LocaleUtils
 */
public final class LocaleResolver {

    public static final LocaleResolver instance = new LocaleResolver();

    /**
     * English serves as both the fallback and the default passed to LocaleUtils.isSupported.
     */
    public Locale resolveLocale(final Context newBase) {
        final Configuration config = newBase.getResources().getConfiguration();
        final Locale configLocale = LocaleUtils.configLocale(config);
        final Locale defaultLocale = new Locale("en");
        final String[] supportedLocals = AppConfig.SUPPORTED_LANGUAGES;
        final Locale locale = LocaleUtils.isSupported(defaultLocale, supportedLocals, configLocale)
                ? configLocale
                : defaultLocale;
        return locale;
    }

    public List<Locale> filterSupportedLocales(
            final Locale[] availableLocales,
            final String[] supportedLocales
    ) {
        Intrinsics.checkNotNullParameter(availableLocales, "availableLocales");
        Intrinsics.checkNotNullParameter(supportedLocales, "supportedLocales");
        final var locales = new ArrayList<Locale>();
        // This iterator only moves forward. A supported language that sorts before one already
        // passed is never reached: with ["fr", "de"], German is skipped.
        final Iterator supported = ArrayIteratorKt.iterator(supportedLocales);
        // ROOT's language sorts before any non-empty code, so the first available locale always
        // advances the supported iterator.
        Locale selected = Locale.ROOT;

        // Available locales are sorted by language and matched against the supported languages in their given order
        for (
                Iterator countries = kotlin.sequences.SequencesKt
                        .filter(
                                CollectionsKt.asSequence(
                                        ArraysKt
                                                .sortedWith(
                                                        availableLocales,
                                                        new LanguageComparator<>()
                                                )
                                ), VariantPredicate.instance
                        )
                        .iterator();
                countries.hasNext();
        ) {
            final Locale country = (Locale) countries.next();

            // With available [de_AT, de_DE, en_US, fr_FR] and supported ["de", "fr"], de_AT moves
            // selected to de and is added. de_DE is added too. en_US moves selected to fr and is
            // skipped. fr_FR is added.
            while (country.getLanguage().compareTo(selected.getLanguage()) > 0) {
                if (!supported.hasNext()) {
                    // Once the supported languages run out, every remaining available locale sorts
                    // later and cannot match.
                    return locales;
                }
                selected = new Locale((String) supported.next());
            }

            if (Intrinsics.areEqual(country.getLanguage(), selected.getLanguage())) {
                locales.add(country);
            }
        }

        return locales;
    }

    private LocaleResolver() {}
}
