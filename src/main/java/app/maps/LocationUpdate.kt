/*
 * Models items of a location stream: either an empty update or a fix. A fix carries its position,
 * accuracy radius, wall-clock and elapsed-realtime timestamps, and a precision category.
 */
package app.maps

import geo.map.LatLng2

sealed class LocationUpdate {

    object EmptyUpdate : LocationUpdate()

    /** A position fix with its accuracy and time. */
    data class Location(
            val position: LatLng2,
            val accuracyMeters: Float,
            val time: Long,
            val elapsedRealtimeNanos: Long,
            val accuracy: Accuracy
    ) : LocationUpdate() {
        val isApproximate: Boolean
            get() = accuracy == Accuracy.APPROXIMATE
    }

    enum class Accuracy {
        PRECISE, APPROXIMATE
    }


}
