/*
 * Shared predicate that is true for zero-length text; AddressInputView uses it to skip leading
 * empty values in its query stream.
 */
package eu.syrelio.features.maps.order.target;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyQueryCheck extends Lambda<Boolean> implements Function1<CharSequence, Boolean> {
    public static final EmptyQueryCheck INSTANCE = new EmptyQueryCheck();

    EmptyQueryCheck() {
        super(1);
    }

    @Override
    public final Boolean invoke(CharSequence it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only length is checked, so whitespace counts as non-empty.
        return Boolean.valueOf(it.length() == 0);
    }
}
