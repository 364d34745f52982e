package app.geocode2;

import eu.syrelio.maps.api.GoogleRouting;

/**
 * Predicate that passes only when a routing response contains at least one route.
 */
final class HasRoutesPredicate extends dm.m_2<Boolean> implements cm.l_2<GoogleRouting, Boolean> {
    public static final HasRoutesPredicate INSTANCE = new HasRoutesPredicate();

    HasRoutesPredicate() {
        super(1);
    }

    @Override
    public final Boolean g(GoogleRouting it) {
        dm.l_2.f(it, "it");
        return Boolean.valueOf(!it.getRoutes().isEmpty());
    }
}
