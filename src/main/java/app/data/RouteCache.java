/*
 * Caches routes between two points together with their ordered route points, and leaves storage to
 * abstract methods. readFromCache chains findRoute into getRoutePoints through CachedRouteLookup
 * and RouteResultMapper, which yields a Pair of the route and its points. saveRoute inserts the
 * route first so its new id can tag each point with the point's position in the list.
 * cleanCache$default fills in today's date when no date is passed.
 */
package app.data;

import app.data.entity.Route;
import app.data.entity.RoutePoint;

import geo.map.LatLng2;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class RouteCache {

    // Looks up a cached route between the two points together with its route points.
    public final Maybe<Pair<Route, List<RoutePoint>>> readFromCache(LatLng2 start, LatLng2 end) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        Maybe<Route> cachedRoute = findRoute(
                start.getLatitude(),
                start.getLongitude(),
                end.getLatitude(),
                end.getLongitude()
        );
        Function1 lookup = new CachedRouteLookup();
        // flatMap runs only when findRoute emits a route; an empty Maybe skips the points lookup,
        // and readFromCache completes empty.
        Maybe readFromCache = cachedRoute.flatMap(route -> applyLookup(lookup, route));
        // Throws if flatMap returned null; the string only serves as the error message.
        Intrinsics.checkNotNullExpressionValue(readFromCache, "fun readFromCache(start:\u2026map { Pair(route, it) } }");
        return readFromCache;
    }

    public void saveRoute(Route route, List<LatLng2> routePoints) {
        Intrinsics.checkNotNullParameter(route, "route");
        Intrinsics.checkNotNullParameter(routePoints, "routePoints");
        // The route is inserted first because every point needs the id it was given.
        long insertedRouteId = insertRoute(route);
        Collection entities = new ArrayList(CollectionsKt.collectionSizeOrDefault(routePoints, 10));

        Iterator iterator = routePoints.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();

            // Guards the int counter: past Integer.MAX_VALUE it wraps negative, and the loop
            // throws instead of storing a negative position.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            LatLng2 it = (LatLng2) item;

            Object entity;
            // i is the point's position in the list; for example, the third point gets 2, next to
            // the inserted route's id and its coordinates.
            entity = new RoutePoint(0, insertedRouteId, i, it.getLatitude(), it.getLongitude());
            i++;

            entities.add(entity);
        }

        // All points go in with one call after the loop; an empty list still leaves the route
        // stored with no points.
        insertRoutePoints((List) entities);
    }

    public static int cleanCache$default(RouteCache routeCache, LocalDate date, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cleanCache");
        }
        // Bit 1 of mask marks date as omitted, in which case LocalDate.now() is used.
        if ((mask & 1) != 0) {
            date = LocalDate.now();
            Intrinsics.checkNotNullExpressionValue(date, "now()");
        }
        return routeCache.cleanCache(date);
    }

    /**
     * Adapts a Function1 to the flatMap lambda; the cast relies on the function returning a
     * MaybeSource, as CachedRouteLookup does.
     */
    private static MaybeSource applyLookup(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (MaybeSource) function.invoke(o);
    }

    /**
     * Adapts a Function1 to the map lambda; the cast relies on the function returning a route
     * Pair, as RouteResultMapper does.
     */
    private static Pair<Route, List<RoutePoint>> toPair(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Pair<Route, List<RoutePoint>>) function.invoke(o);
    }

    public abstract Maybe<Route> findRoute(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude);

    public abstract long insertRoute(Route route);

    public abstract void insertRoutePoints(List<RoutePoint> routePoints);

    public abstract Maybe<List<RoutePoint>> getRoutePoints(long routeId);

    public abstract int cleanCache(LocalDate date);

    /**
     * Given a found route, it fetches that route's points by id and maps them into a Pair with the
     * route. It is an inner class so that it can call getRoutePoints on the enclosing cache.
     */
    private final class CachedRouteLookup extends Lambda<MaybeSource<? extends Pair<Route, List<RoutePoint>>>>
            implements Function1<Route, MaybeSource<? extends Pair<Route, List<RoutePoint>>>> {

        CachedRouteLookup() {
            super(1);
        }

        @Override
        public final MaybeSource<? extends Pair<Route, List<RoutePoint>>> invoke(Route route) {
            Intrinsics.checkNotNullParameter(route, "route");
            Maybe<List<RoutePoint>> routePoints = getRoutePoints(route.getId());
            Function1 mapper = new RouteResultMapper(route);
            return routePoints.map(points -> toPair(mapper, points));
        }
    }

}
