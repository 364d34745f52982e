/*
 * Value type for a draft's two stops; EMPTY builds both ends with StopPoint.destination(), and
 * data-class equality lets callers compare a draft against it.
 */
package app.order2

import eu.syrelio.features.maps.order.StopPoint

/** Pickup and destination of the draft, without times or prices. */
data class RouteAddresses(val start: StopPoint, val destination: StopPoint) {
    companion object {
        @JvmStatic
        val EMPTY = RouteAddresses(StopPoint.destination(), StopPoint.destination())
    }
}
