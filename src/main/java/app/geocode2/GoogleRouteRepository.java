/*
 * Fetches directions between the first and last waypoint and narrows the answer to one route. The
 * service's Single is filtered by HasRoutesPredicate into a Maybe, which then maps through
 * FirstRouteMapper. Request and parsing errors pass through as the Maybe's error.
 */
package app.geocode2;

import eu.syrelio.maps.api.GoogleRoute;
import eu.syrelio.maps.api.GoogleRouting;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.marker.animation.LegacyPosition;

public final class GoogleRouteRepository implements RouteRepository {
    private final RoutingService service;

    public GoogleRouteRepository(RoutingService service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }

    @Override
    public Maybe<GoogleRoute> route(List<LegacyPosition> waypoints, TravelMode travelMode, boolean alternatives) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(waypoints, "waypoints");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(travelMode, "travelMode");
        // Checked before the request is built, so 0 or 1 positions throw IllegalArgumentException
        // synchronously instead of as a stream error. Positions between the first and last only
        // count toward this check.
        if (!(waypoints.size() >= 2)) {
            throw new IllegalArgumentException("At least 2 waypoints required".toString());
        }
        Single<GoogleRouting> single = service.directions(CollectionsKt.first(waypoints), CollectionsKt.last(waypoints));
        final kotlin.jvm.functions.Function1<GoogleRouting, Boolean> hasRoutes = HasRoutesPredicate.INSTANCE;
        Maybe<GoogleRouting> filtered = single.filter(value -> GoogleRouteRepository.callPredicate(hasRoutes, value));
        final FirstRouteMapper firstRoute = FirstRouteMapper.INSTANCE;
        // Example: a response with 0 routes completes the Maybe empty, and a response with 3
        // routes emits routes[0].
        Maybe<GoogleRoute> mapped = filtered.map(value -> GoogleRouteRepository.callMapper(firstRoute, value));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mapped, "service.fetchRoute(waypo\u2026map { it.routes.first() }");
        return mapped;
    }

    /**
     * Adapts a Kotlin Function1 to RxJava's filter by unboxing its Boolean result. callMapper does
     * the same for map, casting the result to GoogleRoute.
     */
    private static final boolean callPredicate(kotlin.jvm.functions.Function1 function, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
        return ((Boolean) function.invoke(value)).booleanValue();
    }

    private static final GoogleRoute callMapper(kotlin.jvm.functions.Function1 function, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (GoogleRoute) function.invoke(value);
    }
}
