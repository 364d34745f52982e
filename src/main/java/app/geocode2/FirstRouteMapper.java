/*
 * Stateless shared function object that maps a routing response to the first of its routes. On an
 * empty route list, first() throws NoSuchElementException, so the route repository filters out
 * empty responses before mapping.
 */
package app.geocode2;

import eu.syrelio.maps.api.GoogleRoute;
import eu.syrelio.maps.api.GoogleRouting;

import kotlin.collections.CollectionsKt;

final class FirstRouteMapper extends kotlin.jvm.internal.Lambda<GoogleRoute> implements kotlin.jvm.functions.Function1<GoogleRouting, GoogleRoute> {
    public static final FirstRouteMapper INSTANCE = new FirstRouteMapper();

    FirstRouteMapper() {
        super(1);
    }

    @Override
    public final GoogleRoute invoke(GoogleRouting it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return CollectionsKt.first(it.getRoutes());
    }
}
