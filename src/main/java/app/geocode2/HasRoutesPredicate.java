/*
 * Stateless shared predicate that is true when a routing response holds at least one route. It
 * lets the repository turn route-less responses into an empty Maybe.
 */
package app.geocode2;

import eu.syrelio.maps.api.GoogleRouting;

final class HasRoutesPredicate extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<GoogleRouting, Boolean> {
    public static final HasRoutesPredicate INSTANCE = new HasRoutesPredicate();

    HasRoutesPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(GoogleRouting it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(!it.getRoutes().isEmpty());
    }
}
