/*
 * Orders Locale objects by language code alone. Locales with the same language compare equal and
 * keep their relative order in a stable sort.
 */
package app.locale;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

public final class LanguageComparator<T> implements Comparator {

    @Override
    public final int compare(final Object a, final Object b) {
        return ComparisonsKt.compareValues(((Locale) a).getLanguage(), ((Locale) b).getLanguage());
    }
}
