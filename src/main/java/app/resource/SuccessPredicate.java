/*
 * Singleton predicate that is true only for Resource.Success; unwrapSuccess filters with it before
 * DataExtractor reads the data.
 */
package app.resource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class SuccessPredicate extends Lambda implements Function1 {
    public static final SuccessPredicate INSTANCE = new SuccessPredicate();

    public final Boolean invoke(Resource it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it instanceof Resource.Success;
    }

    @Override
    public Object invoke(Object o) {
        // Untyped entry point; an argument that is not a Resource fails the cast.
        return invoke((Resource) o);
    }

    SuccessPredicate() {
        super(1);
    }
}
