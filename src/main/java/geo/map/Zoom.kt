/*
 * Defines a rule that turns a requested zoom level into the one to use. Unrestricted passes the
 * value through, Exact ignores it and returns a fixed level, and InRange limits it to min..max.
 * Callers hand any value to clamp and take the result.
 */
package geo.map

import kotlin.math.max
import kotlin.math.min

sealed class Zoom {
    object Unrestricted : Zoom() {
        override fun clamp(value: Float): Float {
            return value
        }
    }
    class Exact(val zoom: Float = 16.0f) : Zoom() {
        override fun clamp(value: Float): Float {
            // The requested value is discarded entirely.
            return zoom
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Exact) return false

            if (zoom.compareTo(other.zoom) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            return zoom.hashCode()
        }

        override fun toString(): String {
            return "Exact(zoom=$zoom)"
        }

    }
    class InRange(val min: Float = 0.0f, val max: Float = 20.0f) : Zoom() {
        override fun clamp(value: Float): Float {
            // Caps at max first, then raises to min: with 0..20, 25 gives 20 and -3 gives 0. If
            // min exceeds max, every input returns min.
            return max(min(value, max), min)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InRange) return false

            if (min.compareTo(other.min) != 0) return false
            if (max.compareTo(other.max) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = min.hashCode()
            result = 31 * result + max.hashCode()
            return result
        }

        override fun toString(): String {
            return "InRange(min=$min, max=$max)"
        }

    }

    /**
     * Every subclass must map any input value to the zoom that is actually applied.
     */
    abstract fun clamp(value: Float): Float
}
