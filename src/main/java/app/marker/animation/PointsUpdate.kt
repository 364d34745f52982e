/*
 * Immutable route snapshot; EMPTY is one shared instance with no points and zero length and
 * duration.
 */
package app.marker.animation

import geo.map.LatLng2

/**
 * A route's points with its length (metres) and duration (seconds), as drawn on the map.
 */
data class PointsUpdate(val points: List<LatLng2>, val distance: Int, val duration: Int) {
    companion object {
        @JvmField
        val EMPTY = PointsUpdate(emptyList(), 0, 0)
    }
}
