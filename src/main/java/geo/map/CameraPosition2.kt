/*
 * Represents one camera state as either Moved or Current, both sharing target, bearing, tilt, zoom
 * and an animated flag. equals requires the same concrete subclass, so a Moved and a Current with
 * identical fields are unequal. Current can derive a copy that differs only in the animated flag.
 */
package geo.map

sealed class CameraPosition2 private constructor(
    val target: LatLng2,
    val bearing: Float,
    val tilt: Float,
    val zoom: Float,
    val animated: Boolean
) {
    class Moved(
        target: LatLng2,
        bearing: Float,
        tilt: Float,
        zoom: Float,
        animated: Boolean
    ) : CameraPosition2(target, bearing, tilt, zoom, animated) {
        override fun toString(): String {
            return "CameraPosition.Moved(${target.lat}, ${target.lng}, ${zoom}z)"
        }
    }

    class Current(
        target: LatLng2,
        bearing: Float,
        tilt: Float,
        zoom: Float,
        animated: Boolean
    ) : CameraPosition2(target, bearing, tilt, zoom, animated) {
        override fun toString(): String {
            return "CameraPosition.Current(${target.lat}, ${target.lng}, ${zoom}z)"
        }

        /**
         * Returns this instance when the flag already matches, so identity is kept and nothing is
         * allocated; otherwise it copies every other field unchanged.
         */
        fun withAnimated(animated: Boolean): Current {
            return if (this.animated == animated) {
                this
            } else {
                Current(target, bearing, tilt, zoom, animated)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class comparison is what keeps Moved and Current apart even when all five
        // fields match.
        if (other?.javaClass != javaClass) return false

        other as CameraPosition2

        if (target != other.target) return false
        if (bearing != other.bearing) return false
        if (tilt != other.tilt) return false
        if (zoom != other.zoom) return false
        if (animated != other.animated) return false

        return true
    }

    /**
     * Mixes the same five fields as equals with the usual 31 multiplier; the subclass is not mixed
     * in, so an equal-field Moved and Current share a hash while staying unequal.
     */
    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + tilt.hashCode()
        result = 31 * result + zoom.hashCode()
        result = 31 * result + animated.hashCode()
        return result
    }

}
