/*
 * Singleton predicate that is false for Resource.Loading and true for every other Resource;
 * filterNotLoading passes each stream element through it.
 */
package app.resource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class NotLoadingPredicate extends Lambda implements Function1 {
    public static final NotLoadingPredicate INSTANCE = new NotLoadingPredicate();

    public final Boolean invoke(Resource resource) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        return !(resource instanceof Resource.Loading);
    }

    @Override
    public Object invoke(Object o) {
        // Untyped entry point called through Function1; an argument that is not a Resource fails
        // the cast.
        return invoke((Resource) o);
    }

    NotLoadingPredicate() {
        super(1);
    }
}
