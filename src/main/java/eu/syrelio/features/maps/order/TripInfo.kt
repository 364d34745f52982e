/*
 * Immutable trip data for the order screen, with the route kept outside equality and copies.
 */
package eu.syrelio.features.maps.order

import app.marker.animation.PointsUpdate
import app.resource.Resource
import eu.syrelio.api.model.order.DistanceInfo
import io.reactivex.Maybe
import java.time.LocalDateTime

/**
 * The drafted trip: pickup and destination, the requested departure (pre-order time, null for
 * "now"), the earliest pickup in minutes the product offers, and the backend's distance/price
 * estimate (Loading with no data while none applies, EmptyResource while it loads).
 */
data class TripInfo(
    val start: StopPoint,
    val destination: StopPoint,
    val departure: LocalDateTime?,
    val earliestDeparture: Long?,
    val distanceInfo: Resource<DistanceInfo>
) {
    /** The road route between start and destination (empty without both); not part of equality. */
    var route: Maybe<PointsUpdate> = Maybe.empty()
        private set

    /**
     * copy() rebuilds only the constructor properties, so the route is set on the copy afterwards;
     * the original keeps its own route.
     */
    internal fun withRoute(route: Maybe<PointsUpdate>): TripInfo = copy().also { it.route = route }

    companion object {
        /**
         * Two empty editable stops, no departure or earliest time, and a Loading estimate; its
         * route is Maybe.empty().
         */
        @JvmField
        val EMPTY = TripInfo(StopPoint.destination(), StopPoint.destination(), null, null, Resource.Loading())

        @JvmStatic
        fun empty(): TripInfo = EMPTY
    }
}
