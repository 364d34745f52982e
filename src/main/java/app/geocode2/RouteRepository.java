package app.geocode2;

import eu.syrelio.maps.api.GoogleRoute;

import io.reactivex.Maybe;

import java.util.List;

import app.marker.animation.LegacyPosition;

public interface RouteRepository {
    /**
     * Calculates the route for the given waypoints.
     * The first [waypoints] element is used as route origin and the
     * last element as the destination.
     *
     * At least 2 waypoints are required.
     *
     * @param waypoints all positions in the order they are supposed to be visited
     */
    Maybe<GoogleRoute> route(
            List<LegacyPosition> waypoints, TravelMode travelMode, boolean alternatives
    );

    /**
     * Fills in default arguments: bit 2 sets travelMode to DRIVING and bit 4 sets alternatives to
     * false.
     */
    final class RouteRepositoryDefaults {
        public static Maybe routeDefaults(RouteRepository instance,
                                          List waypoints,
                                          TravelMode travelMode,
                                          boolean alternatives, int marker, Object thiz) {
            // A non-null thiz marks a super call with default arguments, which is not supported
            // here.
            if (thiz != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: route");
            }
            if ((marker & 2) != 0) {
                travelMode = TravelMode.DRIVING;
            }
            if ((marker & 4) != 0) {
                alternatives = false;
            }
            return instance.route(waypoints, travelMode, alternatives);
        }
    }
}
