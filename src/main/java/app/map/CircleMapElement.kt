/*
 * Holds a circle element's uid, center, radius in meters and style, and gives it value equality.
 * Two instances are equal only when all four fields match, and hashCode folds the same four fields
 * with the multiplier 31, so equal circles hash alike.
 */
package app.map

import geo.map.LatLng2

@Suppress("ACCIDENTAL_OVERRIDE")
class CircleMapElement protected constructor() : MapElement(null) {
    lateinit var uid: String
        private set

    lateinit var center: LatLng2
        private set

    val radiusMeters: Double = 0.0
    lateinit var style: ElementStyle
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means an instance of any subclass
        // never equals a CircleMapElement.
        if (javaClass != other?.javaClass) return false

        other as CircleMapElement

        if (uid != other.uid) return false
        if (center != other.center) return false
        if (radiusMeters != other.radiusMeters) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + center.hashCode()
        result = 31 * result + radiusMeters.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "CircleMapElement(uid=$uid, center=$center, radiusMeters=$radiusMeters, style=$style)"
    }

}
