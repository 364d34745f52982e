package app.geocode2;

import eu.syrelio.maps.api.GoogleRoute;
import eu.syrelio.maps.api.GoogleRouting;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.marker.animation.LegacyPosition;

/**
 * Route lookup backed by the directions endpoint; only the first route is kept.
 */
public final class GoogleRouteRepository implements RouteRepository {
    private final RoutingService service;

    public GoogleRouteRepository(RoutingService service) {
        dm.l_2.f(service, "service");
        this.service = service;
    }

    @Override
    public Maybe<GoogleRoute> route(List<LegacyPosition> waypoints, TravelMode travelMode, boolean alternatives) {
        dm.l_2.f(waypoints, "waypoints");
        dm.l_2.f(travelMode, "travelMode");
        // Rejects fewer than two waypoints before making any request.
        if (!(waypoints.size() >= 2)) {
            throw new IllegalArgumentException("At least 2 waypoints required".toString());
        }
        // Only the first and last waypoints are sent; waypoints in between and the alternatives
        // flag are not used in the request.
        Single<GoogleRouting> single = service.directions(k_2.L(waypoints), k_2.V(waypoints));
        final cm.l_2<GoogleRouting, Boolean> hasRoutes = HasRoutesPredicate.INSTANCE;
        // A response with no routes completes empty instead of emitting.
        Maybe<GoogleRouting> filtered = single.s(value -> GoogleRouteRepository.callPredicate(hasRoutes, value));
        final FirstRouteMapper firstRoute = FirstRouteMapper.INSTANCE;
        Maybe<GoogleRoute> mapped = filtered.F(value -> GoogleRouteRepository.callMapper(firstRoute, value));
        dm.l_2.e(mapped, "service.fetchRoute(waypo\u2026map { it.routes.first() }");
        return mapped;
    }

    private static final boolean callPredicate(cm.l_2 function, Object value) {
        dm.l_2.f(function, "$tmp0");
        return ((Boolean) function.g(value)).booleanValue();
    }

    private static final GoogleRoute callMapper(cm.l_2 function, Object value) {
        dm.l_2.f(function, "$tmp0");
        return (GoogleRoute) function.g(value);
    }
}
