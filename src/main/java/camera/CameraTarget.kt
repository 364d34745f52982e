/*
 * Describes a requested camera move: either a zoom-only change, or a move to a point or to bounds
 * that can be marked to force centering.
 */
package camera

import geo.map.LatLng2
import geo.map.LatLngBounds2
import geo.map.Zoom

sealed class CameraTarget {

    class ZoomUpdate(val zoom: Zoom) : CameraTarget() {
        companion object {
            /**
             * A single shared instance with an exact zoom of 16 is built once and returned on
             * every access.
             */
            private val defaultZoom = ZoomUpdate(Zoom.Exact(16f))

            val default: ZoomUpdate
                get() {
                    return defaultZoom
                }
        }
    }

    /**
     * withForceCenter returns a copy with forceCenter set, or the same instance if it is already
     * set.
     */
    abstract class CenterableUpdate(open val forceCenter: Boolean) : CameraTarget() {
        abstract fun withForceCenter(): CenterableUpdate
    }

    data class Position(
        val position: LatLng2,
        val zoom: Zoom,
        override val forceCenter: Boolean = false
    ) : CenterableUpdate(forceCenter) {
        override fun withForceCenter(): CenterableUpdate {
            return if (!forceCenter) copy(forceCenter = true) else this
        }
    }

    /**
     * Unlike Position, zoom is optional here and defaults to Zoom.Unrestricted.
     */
    data class Bounds(
        val bounds: LatLngBounds2,
        val padding: Int,
        override val forceCenter: Boolean = false,
        val zoom: Zoom = Zoom.Unrestricted
    ) : CenterableUpdate(forceCenter) {
        override fun withForceCenter(): CenterableUpdate {
            return if (!forceCenter) copy(forceCenter = true) else this
        }
    }
}
