/*
 * Describes a requested camera change: move to a point with a zoom rule, fit a bounds area with
 * padding and a zoom rule, or stop. Stop always carries animate false.
 */
package geo.map

sealed class CameraUpdate private constructor(open val animate: Boolean) {
    data class Position(val latLng: LatLng2, val zoom: Zoom = Zoom.Exact(16.0f), override val animate: Boolean = true): CameraUpdate(animate) {
        /**
         * Lets callers pass a plain float, which becomes Zoom.Exact.
         */
        constructor(latLng: LatLng2, zoom: Float, animate: Boolean = true) : this(latLng, Zoom.Exact(zoom), animate)
    }
    data class Bounds(
        val latLngBounds: LatLngBounds2, val padding: Int = 0,
        override val animate: Boolean = true,
        val zoom: Zoom = Zoom.Unrestricted
    ) : CameraUpdate(animate)
    object Stop: CameraUpdate(false)
}
