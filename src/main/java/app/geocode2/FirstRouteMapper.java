package app.geocode2;

import eu.syrelio.maps.api.GoogleRoute;
import eu.syrelio.maps.api.GoogleRouting;

import kotlin.collections.CollectionsKt;

/**
 * Picks the first route; the HasRoutesPredicate filter runs first, so the list is not empty here.
 */
final class FirstRouteMapper extends dm.m_2<GoogleRoute> implements cm.l_2<GoogleRouting, GoogleRoute> {
    public static final FirstRouteMapper INSTANCE = new FirstRouteMapper();

    FirstRouteMapper() {
        super(1);
    }

    @Override
    public final GoogleRoute g(GoogleRouting it) {
        dm.l_2.f(it, "it");
        return k_2.L(it.getRoutes());
    }
}
