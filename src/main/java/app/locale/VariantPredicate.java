/*
 * Keeps only locales with no variant. LocaleResolver applies it before matching, so variant forms
 * never reach the language or country lists.
 */
package app.locale;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Locale;

final class VariantPredicate extends Lambda<Boolean> implements Function1<Locale, Boolean> {

    public static final VariantPredicate instance = new VariantPredicate();

    @Override
    public final Boolean invoke(final Locale it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return kotlin.jvm.internal.Intrinsics.areEqual(it.getVariant(), "");
    }

    VariantPredicate() {
        super(1);
    }
}
