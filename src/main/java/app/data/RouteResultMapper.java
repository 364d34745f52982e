/*
 * Pairs a captured route with the point list passed to it, and serves as the map step after
 * getRoutePoints in RouteCache's cached route lookup.
 */
package app.data;

import app.data.entity.Route;
import app.data.entity.RoutePoint;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RouteResultMapper extends Lambda<Pair<Route, List<RoutePoint>>>
        implements Function1<List<RoutePoint>, Pair<Route, List<RoutePoint>>> {

    final Route route;

    RouteResultMapper(Route route) {
        super(1);
        this.route = route;
    }

    @Override
    public final Pair<Route, List<RoutePoint>> invoke(List<RoutePoint> it) {
        // A null list throws before the pair is built.
        Intrinsics.checkNotNullParameter(it, "it");
        return new Pair<>(this.route, it);
    }
}
