package app.locale;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Locale;

/**
 * Accepts only locales without a variant, so each language and country pair is listed once.
 */
final class VariantPredicate extends m_2<Boolean> implements l_2<Locale, Boolean> {

    public static final VariantPredicate instance = new VariantPredicate();

    @Override
    public final Boolean g(final Locale it) {
        dm.l_2.f(it, "it");
        return dm.l_2.a(it.getVariant(), "");
    }

    VariantPredicate() {
        super(1);
    }
}
